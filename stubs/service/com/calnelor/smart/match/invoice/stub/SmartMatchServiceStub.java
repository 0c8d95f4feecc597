/*
 * Stand-in for the smart invoice-matching service that MsPhoenixSmartInvoiceApi.SERVICE_NAME names,
 * which can't be had here. It is no matching engine: it keeps its blue invoices (blue-invoices.json
 * beside it, read at start), its tasks and its locked amounts in memory, and answers by plain rules
 * computed from what it is sent.
 */
package com.calnelor.smart.match.invoice.stub;

import com.calnelor.smart.match.invoice.client.annotation.MsPhoenixSmartInvoiceApi;
import com.calnelor.smart.match.invoice.client.api.PreApplyRedConfirmationApi;
import com.calnelor.smart.match.invoice.client.api.ReengineeringApi;
import com.calnelor.smart.match.invoice.client.api.SmartMatchInvoiceApi;
import com.calnelor.smart.match.invoice.client.model.PollingMatchedInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.PollingRecommendInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.PreApplyCustomizationDto;
import com.calnelor.smart.match.invoice.client.model.PreApplyValidateRequest;
import com.calnelor.smart.match.invoice.client.model.PreApplyValidateResult;
import com.calnelor.smart.match.invoice.client.model.QueryRecommendDetailFailDto;
import com.calnelor.smart.match.invoice.client.model.QueryRecommendFailRequest;
import com.calnelor.smart.match.invoice.client.model.QueryRecommendFailResult;
import com.calnelor.smart.match.invoice.client.model.ReengineeringPreApplyData;
import com.calnelor.smart.match.invoice.client.model.ReengineeringSmartData;
import com.calnelor.smart.match.invoice.client.model.RunningTaskRequest;
import com.calnelor.smart.match.invoice.client.model.ScroingInvoiceInfo;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceResult;
import com.calnelor.smart.match.invoice.client.model.SmartMatchTask;
import com.calnelor.smart.match.invoice.client.model.UpdateInvoiceItemPreReverseAmountRequest;
import com.calnelor.xplatframework.model.Response;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixSmartInvoiceApi
public class SmartMatchServiceStub implements SmartMatchInvoiceApi, PreApplyRedConfirmationApi, ReengineeringApi {

    private static final Pattern SHORT_NAME_FORM = Pattern.compile("\\*([^*]+)\\*(.+)");

    private final ObjectMapper objectMapper;

    private final List<ScroingInvoiceInfo> blueInvoices;

    private final Map<Long, BigDecimal> lockedAmounts = new ConcurrentHashMap<>();

    private final Map<Long, Task> tasks = new ConcurrentHashMap<>();

    private final AtomicLong taskIds = new AtomicLong();

    private record Task(Long taskId, Long matchId, BigDecimal billAmountWithTax, SmartMatchInvoiceResult result) {
    }

    public SmartMatchServiceStub(ObjectMapper objectMapper) throws IOException {
        this.objectMapper = objectMapper;
        try (InputStream in = getClass().getResourceAsStream("blue-invoices.json")) {
            blueInvoices = objectMapper.readValue(in, new TypeReference<List<ScroingInvoiceInfo>>() {
            });
        }
    }

    @Override
    public Response<SmartMatchInvoiceResult> smartMatchingInvoice(SmartMatchInvoiceRequest request) {
        SmartMatchInvoiceRequest.MatchingMain bill = request.getMatchingMain();
        if (bill == null || bill.getMatchingItemList() == null || bill.getMatchingItemList().isEmpty()) {
            return Response.failure("the bill has no matchingMain or no items");
        }
        List<SmartMatchInvoiceRequest.MatchingItem> billItems = bill.getMatchingItemList();
        Set<Integer> relatedBillItems = new HashSet<>();
        List<SmartMatchInvoiceResult.SmartMatchedInvoice> matched = new ArrayList<>();
        for (ScroingInvoiceInfo blue : blueInvoices) {
            if (!isCandidate(request, blue.getSmartMatchedInvoice())) {
                continue;
            }
            List<SmartMatchInvoiceResult.InvoiceItemIdWithBillItemIdRelationData> relations = new ArrayList<>();
            Set<Integer> related = new HashSet<>();
            for (int i = 0; i < billItems.size(); i++) {
                SmartMatchInvoiceRequest.MatchingItem billItem = billItems.get(i);
                for (SmartMatchInvoiceResult.MatchingInvoiceItem item : blue.getMatchingInvoiceItemList()) {
                    if (Objects.equals(billItem.getGoodsTaxNo(), item.getGoodsTaxNo())
                            && billItem.getTaxRate().compareTo(item.getTaxRate()) == 0) {
                        relations.add(new SmartMatchInvoiceResult.InvoiceItemIdWithBillItemIdRelationData(
                                billItem.getBillItemId(), item.getInvoiceItemId(),
                                billItem.getAmountWithTax().min(item.getAmountWithTax()), false));
                        related.add(i);
                    }
                }
            }
            if (related.isEmpty()) {
                continue;
            }
            // a copy, so that the stored blue invoice stays as it was read
            SmartMatchInvoiceResult.SmartMatchedInvoice invoice =
                    objectMapper.convertValue(blue.getSmartMatchedInvoice(), SmartMatchInvoiceResult.SmartMatchedInvoice.class);
            invoice.setTargetItemRelationList(relations);
            invoice.setMatchingDegree(BigDecimal.valueOf(related.size())
                    .divide(BigDecimal.valueOf(billItems.size()), 4, RoundingMode.HALF_UP));
            relatedBillItems.addAll(related);
            matched.add(invoice);
        }
        matched.sort(Comparator.comparing(SmartMatchInvoiceResult.SmartMatchedInvoice::getMatchingDegree).reversed());
        List<QueryRecommendDetailFailDto> failures = new ArrayList<>();
        for (int i = 0; i < billItems.size(); i++) {
            if (!relatedBillItems.contains(i)) {
                failures.add(new QueryRecommendDetailFailDto(billItems.get(i).getBillItemNo(), billItems.get(i).getItemName(),
                        "no blue invoice item with the same goodsTaxNo and taxRate"));
            }
        }
        SmartMatchInvoiceResult result = new SmartMatchInvoiceResult();
        result.setMakingReason(bill.getMakingReason());
        result.setInvoiceMatchList(matched);
        result.setTotal(matched.size());
        result.setProcessNum(matched.size());
        result.setIsDone(1);
        result.setMsgTime(System.currentTimeMillis());
        result.setDetailFailList(failures);
        return Response.success(result);
    }

    private static boolean isCandidate(SmartMatchInvoiceRequest request, SmartMatchInvoiceResult.SmartMatchedInvoice invoice) {
        SmartMatchInvoiceRequest.MatchingMain bill = request.getMatchingMain();
        return (bill.getSellerName() == null || bill.getSellerName().equals(invoice.getSellerName()))
                && (bill.getPurchaserName() == null || bill.getPurchaserName().equals(invoice.getPurchaserName()))
                && (request.getExcludeInvoiceIdList() == null || !request.getExcludeInvoiceIdList().contains(invoice.getId()))
                && (request.getInvoiceIdList() == null || request.getInvoiceIdList().isEmpty()
                || request.getInvoiceIdList().contains(invoice.getId()));
    }

    @Override
    public Response<Long> asyncSmartMatchingInvoice(SmartMatchInvoiceRequest request) {
        Response<SmartMatchInvoiceResult> matched = smartMatchingInvoice(request);
        if (matched.getResult() == null) {
            return Response.failure(matched.getMessage());
        }
        SmartMatchInvoiceRequest.MatchingMain bill = request.getMatchingMain();
        Task task = new Task(taskIds.incrementAndGet(), bill.getMatchId(), bill.getAmountWithTax(), matched.getResult());
        tasks.put(task.taskId(), task);
        return Response.success(task.taskId());
    }

    @Override
    public Response<SmartMatchInvoiceResult> pollingMatchedInvoice(PollingMatchedInvoiceRequest request) {
        Task task = task(request.getTaskId());
        return task == null ? Response.failure("unknown taskId " + request.getTaskId()) : Response.success(task.result());
    }

    @Override
    public Response<SmartMatchInvoiceResult> pollingRecommendInvoice(PollingRecommendInvoiceRequest request) {
        Task task = task(request.getTaskId());
        if (task == null) {
            return Response.failure("unknown taskId " + request.getTaskId());
        }
        SmartMatchInvoiceResult result = objectMapper.convertValue(task.result(), SmartMatchInvoiceResult.class);
        List<SmartMatchInvoiceResult.SmartMatchedInvoice> group = new ArrayList<>();
        BigDecimal groupAmount = BigDecimal.ZERO;
        for (SmartMatchInvoiceResult.SmartMatchedInvoice invoice : result.getInvoiceMatchList()) {
            if (task.billAmountWithTax() != null && groupAmount.compareTo(task.billAmountWithTax()) >= 0) {
                break;
            }
            group.add(invoice);
            groupAmount = groupAmount.add(invoice.getAmountWithTax());
        }
        result.setInvoiceSmartMatchGroupList(List.of(new SmartMatchInvoiceResult.SmartMatchedInvoiceGroup(1, group, null, null)));
        return Response.success(result);
    }

    @Override
    public Response<SmartMatchTask> queryRecentlySmartMatchTask(RunningTaskRequest request) {
        return tasks.values().stream()
                .filter(task -> Objects.equals(task.matchId(), request.getMatchId()))
                .max(Comparator.comparing(Task::taskId))
                .map(task -> Response.success(new SmartMatchTask(task.taskId(), task.matchId(), task.result().getIsDone())))
                .orElseGet(() -> Response.failure("no task for matchId " + request.getMatchId()));
    }

    @Override
    public Response<List<QueryRecommendFailResult>> getRecommendFailResult(QueryRecommendFailRequest request) {
        List<QueryRecommendFailResult> results = new ArrayList<>();
        for (Long taskId : request.getTaskIdList() == null ? List.<Long>of() : request.getTaskIdList()) {
            Task task = task(taskId);
            if (task != null) {
                results.add(new QueryRecommendFailResult(taskId, task.result().getDetailFailList()));
            }
        }
        return Response.success(results);
    }

    private Task task(Long taskId) {
        return taskId == null ? null : tasks.get(taskId);
    }

    @Override
    public Response<Object> updateInvoicePreReverseAmount(UpdateInvoiceItemPreReverseAmountRequest request) {
        Integer operationType = request.getOperationType();
        if (!Objects.equals(operationType, 1) && !Objects.equals(operationType, 2)) {
            return Response.failure("unknown operationType " + operationType);
        }
        Map<Long, BigDecimal> changes = new LinkedHashMap<>();
        for (UpdateInvoiceItemPreReverseAmountRequest.InvoiceAmountInfo info : request.getInvoiceList()) {
            ScroingInvoiceInfo blue = blueInvoice(invoice -> info.getAllElectricInvoiceNo() != null
                    ? info.getAllElectricInvoiceNo().equals(invoice.getAllElectricInvoiceNo())
                    : info.getInvoiceNo() != null && info.getInvoiceNo().equals(invoice.getInvoiceNo())
                    && Objects.equals(info.getInvoiceCode(), invoice.getInvoiceCode()));
            if (blue == null) {
                return Response.failure("unknown invoice " + Objects.requireNonNullElse(info.getAllElectricInvoiceNo(), info.getInvoiceNo()));
            }
            for (UpdateInvoiceItemPreReverseAmountRequest.ItemAmountInfo itemAmount : info.getItemList()) {
                SmartMatchInvoiceResult.MatchingInvoiceItem item = invoiceItem(blue, i -> Objects.equals(i.getRowNum(), itemAmount.getRowNum()));
                if (item == null) {
                    return Response.failure("invoice " + blue.getSmartMatchedInvoice().getId() + " has no row " + itemAmount.getRowNum());
                }
                BigDecimal amount = operationType == 1 ? itemAmount.getPreAmountWithTax() : itemAmount.getPreAmountWithTax().negate();
                changes.merge(item.getInvoiceItemId(), amount, BigDecimal::add);
            }
        }
        Map<Long, BigDecimal> locked = new LinkedHashMap<>();
        changes.forEach((invoiceItemId, amount) -> locked.put(invoiceItemId, lockedAmounts.merge(invoiceItemId, amount, BigDecimal::add)));
        return Response.success(locked);
    }

    @Override
    public Response<PreApplyValidateResult> preApplyValidate(PreApplyValidateRequest request) {
        ScroingInvoiceInfo blue = blueInvoice(invoice -> Objects.equals(invoice.getId(), request.getInvoiceId()));
        PreApplyValidateResult result = new PreApplyValidateResult();
        if (blue == null || "3".equals(blue.getSmartMatchedInvoice().getRedFlag())) {
            result.setMainCheck(false);
            result.setMainFailMsg(blue == null ? "unknown invoice " + request.getInvoiceId()
                    : "invoice " + request.getInvoiceId() + " is fully reversed");
        }
        for (PreApplyValidateRequest.PreApplyValidateItem requested : request.getItemList()) {
            SmartMatchInvoiceResult.MatchingInvoiceItem item =
                    invoiceItem(blue, i -> Objects.equals(i.getInvoiceItemId(), requested.getInvoiceItemId()));
            String failMsg = null;
            if (item == null) {
                failMsg = "unknown invoice item " + requested.getInvoiceItemId();
            } else {
                BigDecimal available = item.getAmountWithTax().subtract(lockedAmounts.getOrDefault(item.getInvoiceItemId(), BigDecimal.ZERO));
                if (requested.getAmountWithTax().compareTo(available) > 0) {
                    failMsg = "amountWithTax " + requested.getAmountWithTax() + " is more than the unlocked " + available;
                }
            }
            if (failMsg != null) {
                result.setItemCheck(false);
                result.getItemResultList().add(new PreApplyValidateResult.PreApplyDetailResult(
                        requested.getInvoiceItemId(), requested.getCargoName(), failMsg, requested.getRowNum()));
            }
        }
        return Response.success(result);
    }

    private ScroingInvoiceInfo blueInvoice(Predicate<SmartMatchInvoiceResult.SmartMatchedInvoice> test) {
        return blueInvoices.stream().filter(blue -> test.test(blue.getSmartMatchedInvoice())).findFirst().orElse(null);
    }

    private static SmartMatchInvoiceResult.MatchingInvoiceItem invoiceItem(ScroingInvoiceInfo blue,
                                                                           Predicate<SmartMatchInvoiceResult.MatchingInvoiceItem> test) {
        return blue == null ? null : blue.getMatchingInvoiceItemList().stream().filter(test).findFirst().orElse(null);
    }

    @Override
    public Response<ReengineeringSmartData.Result> preDealSmartInvoiceData(Long tenantId, ReengineeringSmartData.Request request) {
        splitShortNames(request.getInvoiceDataList(), null);
        return preDealt(tenantId, new ReengineeringSmartData.Result(request.getInvoiceDataList()));
    }

    @Override
    public Response<ReengineeringPreApplyData.Result> preDealPreApplyInvoiceData(Long tenantId, ReengineeringPreApplyData.Request request) {
        splitShortNames(request.getInvoiceDataList(), request.getBillDataList());
        return preDealt(tenantId, new ReengineeringPreApplyData.Result(request.getInvoiceDataList(), request.getBillDataList()));
    }

    @Override
    public Response<PreApplyCustomizationDto> preDealPreApplyInvoiceDataV2(Long tenantId, PreApplyCustomizationDto request) {
        splitShortNames(request.getInvoiceDataList(), request.getBillDataList());
        return preDealt(tenantId, request);
    }

    private static <T> Response<T> preDealt(Long tenantId, T result) {
        Response<T> response = Response.success(result);
        response.setMessage("preprocessed for tenant " + tenantId);
        return response;
    }

    private static void splitShortNames(List<PreApplyCustomizationDto.Invoice> invoices, List<PreApplyCustomizationDto.Bill> bills) {
        for (PreApplyCustomizationDto.Invoice invoice : invoices == null ? List.<PreApplyCustomizationDto.Invoice>of() : invoices) {
            for (PreApplyCustomizationDto.InvoiceItem item : invoice.getItemList()) {
                splitShortName(item.getItemShortName(), item.getItemName(), item::setItemShortName, item::setItemName);
            }
        }
        for (PreApplyCustomizationDto.Bill bill : bills == null ? List.<PreApplyCustomizationDto.Bill>of() : bills) {
            for (PreApplyCustomizationDto.BillItem item : bill.getItemList()) {
                splitShortName(item.getItemShortName(), item.getItemName(), item::setItemShortName, item::setItemName);
            }
        }
    }

    /**
     * Where the short name is empty and the name has the form "*short*name", splits it into the two.
     */
    private static void splitShortName(String itemShortName, String itemName, Consumer<String> setItemShortName, Consumer<String> setItemName) {
        Matcher matcher = SHORT_NAME_FORM.matcher(itemName == null ? "" : itemName);
        if (!StringUtils.hasLength(itemShortName) && matcher.matches()) {
            setItemShortName.accept(matcher.group(1));
            setItemName.accept(matcher.group(2));
        }
    }
}
