/*
 * Starts a Spring Boot app that serves SmartMatchServiceStub. Through three Feign clients on the
 * same service name and path, it calls each API once in order: the match, the async match and its
 * polls, the task and failure queries, a lock and two validations, then the three preprocessing
 * calls. Its static builders are also the fixtures that the API tests import. Changing a default
 * such as the item number prefix, the bill number or the making reason changes what those tests
 * send and assert.
 */
package com.calnelor.smart.match.invoice.client.example;

import com.calnelor.smart.match.invoice.client.annotation.MsPhoenixSmartInvoiceApi;
import com.calnelor.smart.match.invoice.client.api.PreApplyRedConfirmationApi;
import com.calnelor.smart.match.invoice.client.api.ReengineeringApi;
import com.calnelor.smart.match.invoice.client.api.SmartMatchInvoiceApi;
import com.calnelor.smart.match.invoice.client.model.PollingMatchedInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.PollingRecommendInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.PreApplyCustomizationDto;
import com.calnelor.smart.match.invoice.client.model.PreApplyValidateRequest;
import com.calnelor.smart.match.invoice.client.model.QueryRecommendFailRequest;
import com.calnelor.smart.match.invoice.client.model.ReengineeringPreApplyData;
import com.calnelor.smart.match.invoice.client.model.ReengineeringSmartData;
import com.calnelor.smart.match.invoice.client.model.RunningTaskRequest;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.UpdateInvoiceItemPreReverseAmountRequest;
import com.calnelor.smart.match.invoice.stub.SmartMatchServiceStub;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Import;

/**
 * A calling service's use of this library, with a Feign client on each API interface: it starts the stand-in service in the same process,
 * calls each job once through the Feign client on a sample bill, prints each Response and exits.
 */
@SpringBootApplication
@EnableFeignClients
@Import(SmartMatchServiceStub.class)
public class SmartMatchInvoiceExample {

    /**
     * goodsTaxNo values shared by main and the tests. The service matches them to blue invoice
     * items by plain equality, together with taxRate.
     */
    public static final String COMPUTER = "1090511030000000000";
    public static final String ACCESSORY = "1090512990000000000";
    public static final String SERVICE = "3040201000000000000";

    /**
     * All three clients share one service name. Spring Cloud OpenFeign therefore needs a distinct
     * contextId for each, to register separate client beans.
     */
    @FeignClient(name = MsPhoenixSmartInvoiceApi.SERVICE_NAME, contextId = "smartMatchInvoice", path = MsPhoenixSmartInvoiceApi.SERVICE_NAME_PATH)
    public interface SmartMatchInvoiceClient extends SmartMatchInvoiceApi {
    }

    @FeignClient(name = MsPhoenixSmartInvoiceApi.SERVICE_NAME, contextId = "preApplyRedConfirmation", path = MsPhoenixSmartInvoiceApi.SERVICE_NAME_PATH)
    public interface PreApplyRedConfirmationClient extends PreApplyRedConfirmationApi {
    }

    @FeignClient(name = MsPhoenixSmartInvoiceApi.SERVICE_NAME, contextId = "reengineering", path = MsPhoenixSmartInvoiceApi.SERVICE_NAME_PATH)
    public interface ReengineeringClient extends ReengineeringApi {
    }

    /**
     * Each call depends on the earlier ones. The polls and the failure query use the task id from
     * asyncSmartMatchingInvoice, and queryRecentlySmartMatchTask finds that same task by matchId
     * 9001.
     */
    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(SmartMatchInvoiceExample.class, args);
        SmartMatchInvoiceClient client = context.getBean(SmartMatchInvoiceClient.class);
        PreApplyRedConfirmationClient preApplyClient = context.getBean(PreApplyRedConfirmationClient.class);
        ReengineeringClient reengineeringClient = context.getBean(ReengineeringClient.class);
        SmartMatchInvoiceRequest bill = bill(9001L, billItem(1L, "*电子计算机*笔记本电脑", COMPUTER, "0.13", "1000.00"),
                billItem(2L, "*信息技术服务*维护服务", SERVICE, "0.06", "200.00"));

        print("smartMatchingInvoice", client.smartMatchingInvoice(bill));
        // print returns its argument, so the task id is read from the printed response. A failed
        // match would leave getResult null here.
        Long taskId = print("asyncSmartMatchingInvoice", client.asyncSmartMatchingInvoice(bill)).getResult();
        PollingMatchedInvoiceRequest polling = new PollingMatchedInvoiceRequest();
        polling.setTaskId(taskId);
        print("pollingMatchedInvoice", client.pollingMatchedInvoice(polling));
        print("pollingRecommendInvoice", client.pollingRecommendInvoice(new PollingRecommendInvoiceRequest(taskId)));
        RunningTaskRequest running = new RunningTaskRequest();
        running.setMatchId(9001L);
        print("queryRecentlySmartMatchTask", client.queryRecentlySmartMatchTask(running));
        QueryRecommendFailRequest failRequest = new QueryRecommendFailRequest();
        failRequest.setTaskIdList(List.of(taskId));
        print("getRecommendFailResult", client.getRecommendFailResult(failRequest));

        // The all-electric number is null, so the invoice is found by its number and code.
        // Operation 1 locks 500.00 on row 1, and the two validations below compare 300.00 and
        // 600.00 with that row's amount minus 500.00.
        print("updateInvoicePreReverseAmount (lock 500.00 on invoice 1001 row 1)", client.updateInvoicePreReverseAmount(
                preReverseAmount(1, new UpdateInvoiceItemPreReverseAmountRequest.InvoiceAmountInfo("00012345", "044031900111", null, null, null), 1, "500.00")));
        print("preApplyValidate (300.00 of row 1)", preApplyClient.preApplyValidate(validation(1001L, 10011L, 1, "300.00")));
        // The lock is not released before exit. It lives only in the service's memory and goes
        // away with the context.
        print("preApplyValidate (600.00 of row 1)", preApplyClient.preApplyValidate(validation(1001L, 10011L, 1, "600.00")));

        PreApplyCustomizationDto data = preApplyData();
        // Feign serializes each request, and the server splits names in its own copy. So the later
        // calls still send the unsplit names held in data.
        print("preDealSmartInvoiceData", reengineeringClient.preDealSmartInvoiceData(1L, new ReengineeringSmartData.Request(data.getInvoiceDataList())));
        print("preDealPreApplyInvoiceData", reengineeringClient.preDealPreApplyInvoiceData(1L,
                new ReengineeringPreApplyData.Request(data.getInvoiceDataList(), data.getBillDataList())));
        print("preDealPreApplyInvoiceDataV2", reengineeringClient.preDealPreApplyInvoiceDataV2(1L, data));
        // Closing the context stops the embedded server that the clients were calling.
        SpringApplication.exit(context);
    }

    /**
     * Generic so that a call can be printed inline and its response still used afterwards.
     */
    private static <T> T print(String call, T response) {
        System.out.println(call + ": " + response);
        return response;
    }

    /**
     * billItemNo is "ITEM-" plus the id, for example "ITEM-2", which is the value the failure list
     * reports. Rate and amount are parsed from strings so their scale is kept exactly, as with
     * "0.13" and "1000.00".
     */
    public static SmartMatchInvoiceRequest.MatchingItem billItem(long billItemId, String itemName, String goodsTaxNo,
                                                                 String taxRate, String amountWithTax) {
        SmartMatchInvoiceRequest.MatchingItem item = new SmartMatchInvoiceRequest.MatchingItem();
        item.setBillItemId(billItemId);
        item.setBillItemNo("ITEM-" + billItemId);
        item.setItemName(itemName);
        item.setGoodsTaxNo(goodsTaxNo);
        item.setTaxRate(new BigDecimal(taxRate));
        item.setAmountWithTax(new BigDecimal(amountWithTax));
        return item;
    }

    /**
     * A bill from the seller and purchaser of the stand-in's blue invoices, whose amount is its items' sum.
     */
    public static SmartMatchInvoiceRequest bill(long matchId, SmartMatchInvoiceRequest.MatchingItem... items) {
        SmartMatchInvoiceRequest.MatchingMain main = new SmartMatchInvoiceRequest.MatchingMain();
        main.setMatchId(matchId);
        main.setSalesbillNo("SB-" + matchId);
        main.setSellerName("Northwind Supplies Ltd");
        main.setPurchaserName("Harbor Retail Co");
        // Every match result copies this as its makingReason.
        main.setMakingReason("销货退回");
        // The sum starts from zero. bill(106L) with no items therefore gets 0 and an empty list,
        // which the match rejects, while items of 1000.00 and 200.00 give 1200.00.
        main.setAmountWithTax(Arrays.stream(items).map(SmartMatchInvoiceRequest.MatchingItem::getAmountWithTax)
                .reduce(BigDecimal.ZERO, BigDecimal::add));
        main.setMatchingItemList(List.of(items));
        SmartMatchInvoiceRequest request = new SmartMatchInvoiceRequest();
        request.setMatchingMain(main);
        return request;
    }

    /**
     * Replaces the item list of the passed invoice info with this single row. rowNum picks the
     * blue invoice row; operationType 1 adds the amount to that row's lock, and 2 subtracts it.
     */
    public static UpdateInvoiceItemPreReverseAmountRequest preReverseAmount(
            int operationType, UpdateInvoiceItemPreReverseAmountRequest.InvoiceAmountInfo invoice, int rowNum, String preAmountWithTax) {
        UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo item = new UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo();
        item.setRowNum(rowNum);
        item.setPreAmountWithTax(new BigDecimal(preAmountWithTax));
        invoice.setItemList(List.of(item));
        return new UpdateInvoiceItemPreReverseAmountRequest(operationType, List.of(invoice));
    }

    /**
     * Builds one row per request. cargoName is only the label "row N", which is echoed back in a
     * failing row result.
     */
    public static PreApplyValidateRequest validation(long invoiceId, long invoiceItemId, int rowNum, String amountWithTax) {
        return new PreApplyValidateRequest(invoiceId, List.of(new PreApplyValidateRequest.PreApplyValidateItem(
                invoiceItemId, rowNum, "row " + rowNum, new BigDecimal(amountWithTax))));
    }

    /**
     * One invoice item and one bill item, each with its short name still inside its name.
     */
    public static PreApplyCustomizationDto preApplyData() {
        PreApplyCustomizationDto.InvoiceItem invoiceItem = new PreApplyCustomizationDto.InvoiceItem();
        invoiceItem.setItemName("*电子计算机*笔记本电脑");
        PreApplyCustomizationDto.BillItem billItem = new PreApplyCustomizationDto.BillItem();
        billItem.setItemName("*信息技术服务*维护服务");
        return new PreApplyCustomizationDto(List.of(new PreApplyCustomizationDto.Invoice(List.of(invoiceItem))),
                List.of(new PreApplyCustomizationDto.Bill(List.of(billItem))));
    }
}
