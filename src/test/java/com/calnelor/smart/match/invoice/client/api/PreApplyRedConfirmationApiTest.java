/*
 * Checks the pre-apply validation against amounts locked through updateInvoicePreReverseAmount. A
 * lock can leave too little of a row for a request, releasing the lock restores the row, and an
 * invoice with redFlag "3" fails the main check. Locks stay in the service's memory for the life
 * of the context, so the lock taken here is released within the same test.
 */
package com.calnelor.smart.match.invoice.client.api;

import static com.calnelor.smart.match.invoice.client.example.SmartMatchInvoiceExample.preReverseAmount;
import static com.calnelor.smart.match.invoice.client.example.SmartMatchInvoiceExample.validation;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.smart.match.invoice.client.example.SmartMatchInvoiceExample;
import com.calnelor.smart.match.invoice.client.model.PreApplyValidateResult;
import com.calnelor.smart.match.invoice.client.model.UpdateInvoiceItemPreReverseAmountRequest.InvoiceAmountInfo;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Locks and validations go out through the Feign clients to the stand-in service in the same process.
 */
@SpringBootTest(classes = SmartMatchInvoiceExample.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class PreApplyRedConfirmationApiTest {

    @Autowired
    private SmartMatchInvoiceExample.SmartMatchInvoiceClient smartMatchClient;

    @Autowired
    private SmartMatchInvoiceExample.PreApplyRedConfirmationClient client;

    /**
     * Only the all-electric number is set, so the service finds the blue invoice by that number
     * alone and never compares invoice number or code.
     */
    private static InvoiceAmountInfo electricInvoice(String allElectricInvoiceNo) {
        return new InvoiceAmountInfo(null, null, allElectricInvoiceNo, null, null);
    }

    @Test
    void lockedAmountFailsTheValidationUntilItIsReleased() {
        // Operation 1 adds 400.00 to row 1's lock. The validation fails when 200.00 is more than
        // the row's amount minus 400.00, so row 1 must hold less than 600.00 for this check to
        // fail.
        assertEquals(1, smartMatchClient.updateInvoicePreReverseAmount(
                preReverseAmount(1, electricInvoice("24442000000012345678"), 1, "400.00")).getCode());

        PreApplyValidateResult locked = client.preApplyValidate(validation(1002L, 10021L, 1, "200.00")).getResult();
        assertFalse(locked.checkSuccess());
        // Only the row fails. The main check stays true because the invoice exists and is not
        // marked fully reversed.
        assertTrue(locked.isMainCheck());
        assertEquals(10021L, locked.getItemResultList().get(0).getInvoiceItemId());
        assertEquals(1, locked.getItemResultList().get(0).getRowNum());

        // Operation 2 subtracts the same 400.00, so the lock is back to where it stood before this
        // test. The row passes if it holds at least 200.00.
        assertEquals(1, smartMatchClient.updateInvoicePreReverseAmount(
                preReverseAmount(2, electricInvoice("24442000000012345678"), 1, "400.00")).getCode());
        assertTrue(client.preApplyValidate(validation(1002L, 10021L, 1, "200.00")).getResult().checkSuccess());
    }

    @Test
    void fullyReversedInvoiceFailsTheMainCheck() {
        PreApplyValidateResult result = client.preApplyValidate(validation(1003L, 10031L, 1, "100.00")).getResult();

        assertFalse(result.checkSuccess());
        // The main check fails on redFlag "3", but the row is still checked against its unlocked
        // amount, and 100.00 fits.
        assertFalse(result.isMainCheck());
        assertEquals("invoice 1003 is fully reversed", result.getMainFailMsg());
        assertTrue(result.isItemCheck());
    }
}
