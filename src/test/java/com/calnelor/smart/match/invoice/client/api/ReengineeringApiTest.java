/*
 * Calls the three preprocessing endpoints and checks two things. A "*short*name" item name is
 * split into the short name and the rest, and the tenant id comes back only in the response
 * message. The server edits its own deserialized copy, so the assertions read the reply, not the
 * local objects that were sent.
 */
package com.calnelor.smart.match.invoice.client.api;

import static com.calnelor.smart.match.invoice.client.example.SmartMatchInvoiceExample.preApplyData;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnelor.smart.match.invoice.client.example.SmartMatchInvoiceExample;
import com.calnelor.smart.match.invoice.client.model.PreApplyCustomizationDto;
import com.calnelor.smart.match.invoice.client.model.ReengineeringPreApplyData;
import com.calnelor.smart.match.invoice.client.model.ReengineeringSmartData;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Each preprocessing call goes out through the Feign client to the stand-in service in the same process.
 */
@SpringBootTest(classes = SmartMatchInvoiceExample.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class ReengineeringApiTest {

    @Autowired
    private SmartMatchInvoiceExample.ReengineeringClient client;

    /**
     * Reads the first item of the first invoice. preApplyData builds exactly one of each, so this
     * covers all of its invoice data.
     */
    private static List<String> shortNameAndName(List<PreApplyCustomizationDto.Invoice> invoices) {
        PreApplyCustomizationDto.InvoiceItem item = invoices.get(0).getItemList().get(0);
        return List.of(item.getItemShortName(), item.getItemName());
    }

    /**
     * The same check as shortNameAndName, for the first item of the first bill.
     */
    private static List<String> billShortNameAndName(List<PreApplyCustomizationDto.Bill> bills) {
        PreApplyCustomizationDto.BillItem item = bills.get(0).getItemList().get(0);
        return List.of(item.getItemShortName(), item.getItemName());
    }

    @Test
    void preDealSmartInvoiceDataSplitsTheShortNameOutOfTheItemName() {
        // The short name is already set, so this item must come back unchanged even though its
        // name has the starred form. The split only runs when the short name is empty.
        PreApplyCustomizationDto.InvoiceItem named = new PreApplyCustomizationDto.InvoiceItem();
        named.setItemShortName("笔记本");
        named.setItemName("*电子计算机*笔记本电脑");
        // Puts two items in one invoice: the preset item first, then the unsplit item taken from
        // preApplyData.
        List<PreApplyCustomizationDto.Invoice> invoices = List.of(new PreApplyCustomizationDto.Invoice(
                List.of(named, preApplyData().getInvoiceDataList().get(0).getItemList().get(0))));

        Response<ReengineeringSmartData.Result> response =
                client.preDealSmartInvoiceData(7L, new ReengineeringSmartData.Request(invoices));

        assertEquals("preprocessed for tenant 7", response.getMessage());
        List<PreApplyCustomizationDto.InvoiceItem> items = response.getResult().getInvoiceDataList().get(0).getItemList();
        assertEquals(List.of("笔记本", "*电子计算机*笔记本电脑"), List.of(items.get(0).getItemShortName(), items.get(0).getItemName()));
        // The second item had no short name, so "*電子計算機*笔记本电脑"-style names match \*([^*]+)\*(.+):
        // "*电子计算机*笔记本电脑" gives group 1 as the short name and group 2 as the new name.
        assertEquals(List.of("电子计算机", "笔记本电脑"), List.of(items.get(1).getItemShortName(), items.get(1).getItemName()));
    }

    @Test
    void preDealPreApplyInvoiceDataSplitsInvoiceAndBillItems() {
        PreApplyCustomizationDto data = preApplyData();

        Response<ReengineeringPreApplyData.Result> response = client.preDealPreApplyInvoiceData(8L,
                new ReengineeringPreApplyData.Request(data.getInvoiceDataList(), data.getBillDataList()));

        assertEquals("preprocessed for tenant 8", response.getMessage());
        // One call splits both lists: invoice items and bill items follow the same rule.
        assertEquals(List.of("电子计算机", "笔记本电脑"), shortNameAndName(response.getResult().getInvoiceDataList()));
        assertEquals(List.of("信息技术服务", "维护服务"), billShortNameAndName(response.getResult().getBillDataList()));
    }

    @Test
    void preDealPreApplyInvoiceDataV2ReturnsTheProcessedData() {
        // V2 takes and returns one whole PreApplyCustomizationDto instead of separate Request and
        // Result types.
        Response<PreApplyCustomizationDto> response = client.preDealPreApplyInvoiceDataV2(9L, preApplyData());

        assertEquals("preprocessed for tenant 9", response.getMessage());
        assertEquals(List.of("电子计算机", "笔记本电脑"), shortNameAndName(response.getResult().getInvoiceDataList()));
        assertEquals(List.of("信息技术服务", "维护服务"), billShortNameAndName(response.getResult().getBillDataList()));
    }
}
