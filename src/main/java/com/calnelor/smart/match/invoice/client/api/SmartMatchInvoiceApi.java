/*
 * Declares the smart invoice matching endpoints, all POST with JSON bodies. A caller can run
 * matching synchronously and get a SmartMatchInvoiceResult directly. It can also start matching
 * asynchronously and receive only a Long, then call the two polling endpoints, whose replies carry
 * the same result type. Further endpoints fetch the most recent matching task, raise or lower an
 * invoice item's pre-reverse amount, and list the details of failed combinations.
 */
package com.calnelor.smart.match.invoice.client.api;

import com.calnelor.smart.match.invoice.client.model.PollingMatchedInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.PollingRecommendInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.QueryRecommendFailRequest;
import com.calnelor.smart.match.invoice.client.model.QueryRecommendFailResult;
import com.calnelor.smart.match.invoice.client.model.RunningTaskRequest;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceRequest;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceResult;
import com.calnelor.smart.match.invoice.client.model.SmartMatchTask;
import com.calnelor.smart.match.invoice.client.model.UpdateInvoiceItemPreReverseAmountRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "invoice", description = "the invoice API")
public interface SmartMatchInvoiceApi {

    /**
     * This synchronous variant accepts the same SmartMatchInvoiceRequest body as the asynchronous
     * endpoint, but returns the full SmartMatchInvoiceResult within the one call.
     */
    @ApiOperation(value = "智能匹配发票查询(同步）", notes = "", response = com.calnelor.xplatframework.model.Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            , @Authorization(value = "X-Operation-Token")
    }, tags = {"SellerInvoice",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response =
                    com.calnelor.xplatframework.model.Response.class)})
    @RequestMapping(value = "/invoice/smart-match/invoice",
            produces = {"application/json"},
            consumes = {},
            method = RequestMethod.POST)
    Response<SmartMatchInvoiceResult> smartMatchingInvoice(
            @ApiParam(value = "匹配发票查询请求", required = true) @RequestBody SmartMatchInvoiceRequest request);


    @ApiOperation(value = "获取最近一次匹配任务信息", notes = "", response = com.calnelor.xplatframework.model.Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            , @Authorization(value = "X-Operation-Token")
    }, tags = {"SmartMatchInvoice",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response =
                    com.calnelor.xplatframework.model.Response.class)})
    @RequestMapping(value = "/invoice/smart-match/recentlyTask",
            produces = {"application/json"},
            consumes = {},
            method = RequestMethod.POST)
    Response<SmartMatchTask> queryRecentlySmartMatchTask(
            @NotNull @ApiParam(value = "获取最近一次匹配任务信息", required = true) @RequestBody RunningTaskRequest request);

    /**
     * Takes the same request type as the synchronous call but wraps only a Long in the Response.
     * The SmartMatchInvoiceResult type comes back instead from the two polling endpoints below.
     */
    @ApiOperation(value = "智能匹配发票查询（异步）", notes = "", response = com.calnelor.xplatframework.model.Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            , @Authorization(value = "X-Operation-Token")
    }, tags = {"SellerInvoice",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response =
                    com.calnelor.xplatframework.model.Response.class)})
    @RequestMapping(value = "/invoice/async-smart-match/invoice",
            produces = {"application/json"},
            consumes = {},
            method = RequestMethod.POST)
    Response<Long> asyncSmartMatchingInvoice(
            @ApiParam(value = "智能匹配发票查询请求(异步）", required = true) @RequestBody SmartMatchInvoiceRequest request);

    /**
     * The PollingMatchedInvoiceRequest body carries a taskId, the message fields msgType, msgSeq
     * and msgTime, and a matchingDegree. The reply uses the same result type as the synchronous
     * call.
     */
    @ApiOperation(value = "智能匹配发票结果轮询", notes = "", response = com.calnelor.xplatframework.model.Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            , @Authorization(value = "X-Operation-Token")
    }, tags = {"SellerInvoice",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response =
                    com.calnelor.xplatframework.model.Response.class)})
    @RequestMapping(value = "/invoice/async-smart-match/pollingMatchedInvoice",
            produces = {"application/json"},
            consumes = {},
            method = RequestMethod.POST)
    Response<SmartMatchInvoiceResult> pollingMatchedInvoice(
            @ApiParam(value = "智能匹配发票结果轮询", required = true) @RequestBody PollingMatchedInvoiceRequest request);

    /**
     * Has its own request type, PollingRecommendInvoiceRequest, but returns the same
     * SmartMatchInvoiceResult as the matched poll. The payload shape alone therefore does not tell
     * a matched reply from a combined one.
     */
    @ApiOperation(value = "智能组合发票结果轮询", notes = "", response = com.calnelor.xplatframework.model.Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            , @Authorization(value = "X-Operation-Token")
    }, tags = {"SellerInvoice",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response =
                    com.calnelor.xplatframework.model.Response.class)})
    @RequestMapping(value = "/invoice/async-smart-match/pollingRecommendInvoice",
            produces = {"application/json"},
            consumes = {},
            method = RequestMethod.POST)
    Response<SmartMatchInvoiceResult> pollingRecommendInvoice(
            @ApiParam(value = "智能组合发票结果轮询", required = true) @RequestBody PollingRecommendInvoiceRequest request);

    /**
     * This operation and the next declare no Swagger authorizations, unlike the ones above. The
     * payload is typed Object, so callers get no typed result beyond the Response wrapper.
     */
    @ApiOperation(value = "增加/减少预申请锁定金额", notes = "", response = com.calnelor.xplatframework.model.Response.class, tags = "SmartInvoice")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/invoice/update-pre-reverse-amount",
            produces = {"application/json"},
            consumes = {},
            method = RequestMethod.POST)
    Response<Object> updateInvoicePreReverseAmount(@RequestBody UpdateInvoiceItemPreReverseAmountRequest request);

    /**
     * Wraps a List of QueryRecommendFailResult in the Response, giving details of failed smart
     * combinations for the QueryRecommendFailRequest.
     */
    @ApiOperation(value = "查询智能组合失败的详细信息", notes = "", response = com.calnelor.xplatframework.model.Response.class, tags = "SmartInvoice")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/invoice/recommend-fail-result",
            produces = {"application/json"},
            consumes = {},
            method = RequestMethod.POST)
    Response<List<QueryRecommendFailResult>> getRecommendFailResult(@RequestBody QueryRecommendFailRequest request);



}
