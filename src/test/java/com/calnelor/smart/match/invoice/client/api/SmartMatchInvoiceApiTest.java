/*
 * Drives the matching endpoints through the Feign client: the synchronous match, the async match
 * that returns a task id, both polls, the newest-task lookup, the failure listing and the failure
 * replies. The service relates a bill item to a blue invoice item when goodsTaxNo and taxRate are
 * equal. It scores each invoice by the share of bill items it relates. Tasks stay in memory while
 * the context lives, so each test uses its own matchId.
 */
package com.calnelor.smart.match.invoice.client.api;

import static com.calnelor.smart.match.invoice.client.example.SmartMatchInvoiceExample.ACCESSORY;
import static com.calnelor.smart.match.invoice.client.example.SmartMatchInvoiceExample.COMPUTER;
import static com.calnelor.smart.match.invoice.client.example.SmartMatchInvoiceExample.SERVICE;
import static com.calnelor.smart.match.invoice.client.example.SmartMatchInvoiceExample.bill;
import static com.calnelor.smart.match.invoice.client.example.SmartMatchInvoiceExample.billItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calnelor.smart.match.invoice.client.example.SmartMatchInvoiceExample;
import com.calnelor.smart.match.invoice.client.model.PollingMatchedInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.PollingRecommendInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.QueryRecommendDetailFailDto;
import com.calnelor.smart.match.invoice.client.model.QueryRecommendFailRequest;
import com.calnelor.smart.match.invoice.client.model.QueryRecommendFailResult;
import com.calnelor.smart.match.invoice.client.model.RunningTaskRequest;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceResult;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceResult.InvoiceItemIdWithBillItemIdRelationData;
import com.calnelor.smart.match.invoice.client.model.SmartMatchTask;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Each job goes out through the Feign client and is answered by the stand-in service in the same process.
 */
@SpringBootTest(classes = SmartMatchInvoiceExample.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class SmartMatchInvoiceApiTest {

    @Autowired
    private SmartMatchInvoiceExample.SmartMatchInvoiceClient client;

    /**
     * Two items of 1000.00 and 200.00 at rate 0.13, so the bill amount is 1200.00.
     */
    private static SmartMatchInvoiceRequest computerAndAccessoryBill(long matchId) {
        return bill(matchId, billItem(1L, "*电子计算机*笔记本电脑", COMPUTER, "0.13", "1000.00"),
                billItem(2L, "*计算机配套产品*鼠标", ACCESSORY, "0.13", "200.00"));
    }

    private static List<Long> invoiceIds(List<SmartMatchInvoiceResult.SmartMatchedInvoice> invoices) {
        return invoices.stream().map(SmartMatchInvoiceResult.SmartMatchedInvoice::getId).toList();
    }

    /**
     * Returns only the task id. When the match fails, the result is null.
     */
    private Long asyncTask(SmartMatchInvoiceRequest bill) {
        return client.asyncSmartMatchingInvoice(bill).getResult();
    }

    @Test
    void smartMatchingInvoiceRelatesBillItemsHighestDegreeFirst() {
        Response<SmartMatchInvoiceResult> response = client.smartMatchingInvoice(computerAndAccessoryBill(101L));

        SmartMatchInvoiceResult result = response.getResult();
        assertEquals(1, response.getCode());
        // Invoices are sorted by degree, highest first. 1002 and 1003 tie at 0.5000 and keep their
        // order from the loaded list, because List.sort is stable.
        assertEquals(List.of(1001L, 1002L, 1003L), invoiceIds(result.getInvoiceMatchList()));
        // Degree is related bill items divided by bill items, at scale 4: 2/2 gives 1.0000 and 1/2
        // gives 0.5000. BigDecimal.equals also compares scale, so 1.0 would not match.
        assertEquals(List.of(new BigDecimal("1.0000"), new BigDecimal("0.5000"), new BigDecimal("0.5000")),
                result.getInvoiceMatchList().stream().map(SmartMatchInvoiceResult.SmartMatchedInvoice::getMatchingDegree).toList());
        // Each relation amount is the smaller of the bill item amount and the invoice item amount.
        // So 904.00 is the invoice's computer row, which is below 1000.00, while the accessory row
        // covers the full 200.00.
        assertEquals(List.of(new InvoiceItemIdWithBillItemIdRelationData(1L, 10011L, new BigDecimal("904.00"), false),
                        new InvoiceItemIdWithBillItemIdRelationData(2L, 10012L, new BigDecimal("200.00"), false)),
                result.getInvoiceMatchList().get(0).getTargetItemRelationList());
        assertEquals("销货退回", result.getMakingReason());
        assertEquals(3, result.getTotal());
        assertEquals(1, result.getIsDone());
        assertEquals(List.of(), result.getDetailFailList());
    }

    @Test
    void asyncSmartMatchingInvoiceIsPolledByItsTaskId() {
        SmartMatchInvoiceRequest bill = computerAndAccessoryBill(102L);
        // Excluding 1003 leaves two candidates. The task stores the result of the match made when
        // the task was created, and polling returns that stored result.
        bill.setExcludeInvoiceIdList(List.of(1003L));
        PollingMatchedInvoiceRequest polling = new PollingMatchedInvoiceRequest();
        polling.setTaskId(asyncTask(bill));

        SmartMatchInvoiceResult result = client.pollingMatchedInvoice(polling).getResult();

        assertEquals(List.of(1001L, 1002L), invoiceIds(result.getInvoiceMatchList()));
        // processNum is the count of matched invoices. No group list exists until
        // pollingRecommendInvoice builds one on a copy.
        assertEquals(2, result.getProcessNum());
        assertNull(result.getInvoiceSmartMatchGroupList());
    }

    @Test
    void pollingRecommendInvoiceGroupsInvoicesUntilTheyReachTheBillAmount() {
        Long taskId = asyncTask(computerAndAccessoryBill(103L));

        SmartMatchInvoiceResult result = client.pollingRecommendInvoice(new PollingRecommendInvoiceRequest(taskId)).getResult();

        // Invoices are added in degree order until their summed amountWithTax reaches the bill's
        // 1200.00. The check runs before each add, so the invoice that crosses the total is
        // included. Here 1001 alone stays below 1200.00, and 1001 plus 1002 reaches it.
        SmartMatchInvoiceResult.SmartMatchedInvoiceGroup group = result.getInvoiceSmartMatchGroupList().get(0);
        assertEquals(1, group.getGroupNo());
        assertEquals(List.of(1001L, 1002L), invoiceIds(group.getInvoiceMatchList()));
    }

    @Test
    void queryRecentlySmartMatchTaskAnswersTheNewestTaskOfTheMatchId() {
        asyncTask(computerAndAccessoryBill(104L));
        // Task ids come from an incrementing counter, so the second task for matchId 104 has the
        // larger id and counts as the newest.
        Long newest = asyncTask(computerAndAccessoryBill(104L));
        RunningTaskRequest request = new RunningTaskRequest();
        request.setMatchId(104L);

        assertEquals(new SmartMatchTask(newest, 104L, 1), client.queryRecentlySmartMatchTask(request).getResult());
    }

    @Test
    void getRecommendFailResultListsTheUnmatchedBillItemsOfEachKnownTask() {
        // Only the second item, with SERVICE at rate 0.06, is expected to find no blue item with
        // the same goodsTaxNo and taxRate.
        Long taskId = asyncTask(bill(105L, billItem(1L, "*电子计算机*笔记本电脑", COMPUTER, "0.13", "1000.00"),
                billItem(2L, "*信息技术服务*维护服务", SERVICE, "0.06", "200.00")));
        QueryRecommendFailRequest request = new QueryRecommendFailRequest();
        // Ids start at 1 and only grow, so -1 is never a task. It is skipped and adds no entry.
        request.setTaskIdList(List.of(taskId, -1L));

        List<QueryRecommendFailResult> results = client.getRecommendFailResult(request).getResult();

        assertEquals(1, results.size());
        assertEquals(taskId, results.get(0).getTaskId());
        QueryRecommendDetailFailDto fail = results.get(0).getDetailFailList().get(0);
        assertEquals(List.of("ITEM-2", "*信息技术服务*维护服务"), List.of(fail.getBillItemNo(), fail.getCargoName()));
        assertEquals(1, results.get(0).getDetailFailList().size());
    }

    @Test
    void failuresComeBackAsResponsesWithAMessage() {
        PollingMatchedInvoiceRequest unknownTask = new PollingMatchedInvoiceRequest();
        unknownTask.setTaskId(-1L);
        Response<SmartMatchInvoiceResult> polled = client.pollingMatchedInvoice(unknownTask);
        // An unknown task comes back as code 0 with a message and a null result, not as an
        // exception.
        assertEquals(List.of(0, "unknown taskId -1"), List.of(polled.getCode(), polled.getMessage()));
        assertNull(polled.getResult());

        // bill() with no items gives an empty item list. The match rejects it before any task is
        // created.
        Response<Long> noItems = client.asyncSmartMatchingInvoice(bill(106L));
        assertEquals(List.of(0, "the bill has no matchingMain or no items"), List.of(noItems.getCode(), noItems.getMessage()));
    }
}
