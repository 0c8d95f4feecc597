/*
 * Declares three tenant-scoped POST endpoints that preprocess invoice data for smart matching or
 * pre-application. Each path carries the tenant id as a path variable bound to a Long, and each
 * method takes a JSON request body. The first two exchange nested Request and Result types and are
 * marked @Deprecated. The v2 endpoint takes and returns the same PreApplyCustomizationDto type.
 */
package com.calnelor.smart.match.invoice.client.api;

import com.calnelor.smart.match.invoice.client.model.PreApplyCustomizationDto;
import com.calnelor.smart.match.invoice.client.model.ReengineeringPreApplyData;
import com.calnelor.smart.match.invoice.client.model.ReengineeringSmartData;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface ReengineeringApi {

    /**
     * The tenantId path segment must parse as a Long for Spring to bind it. The body binds to
     * ReengineeringSmartData.Request, and the reply wraps ReengineeringSmartData.Result.
     */
    @ApiOperation(value = "智能找票发票数据预处理", notes = "", response = com.calnelor.xplatframework.model.Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            , @Authorization(value = "X-Operation-Token")
    }, tags = {"SellerInvoice",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response =
                    com.calnelor.xplatframework.model.Response.class)})
    @RequestMapping(value = "/{tenantId}/preDealSmartInvoiceData",
            produces = {"application/json"},
            consumes = {},
            method = RequestMethod.POST)
    @Deprecated
    Response<ReengineeringSmartData.Result> preDealSmartInvoiceData(@PathVariable("tenantId") Long tenantId,
                                             @RequestBody ReengineeringSmartData.Request request);

    /**
     * Shares the /{tenantId}/preDealPreApplyInvoiceData suffix with the v2 method below. Only the
     * /v2 prefix keeps the two POST mappings apart, so dropping it would give Spring two identical
     * mappings.
     */
    @ApiOperation(value = "预申请数据预处理", notes = "", response = com.calnelor.xplatframework.model.Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            , @Authorization(value = "X-Operation-Token")
    }, tags = {"SellerInvoice",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response =
                    com.calnelor.xplatframework.model.Response.class)})
    @RequestMapping(value = "/{tenantId}/preDealPreApplyInvoiceData",
            produces = {"application/json"},
            consumes = {},
            method = RequestMethod.POST)
    @Deprecated
    Response<ReengineeringPreApplyData.Result> preDealPreApplyInvoiceData(@PathVariable("tenantId") Long tenantId,
                                                          @RequestBody ReengineeringPreApplyData.Request request);

    /**
     * PreApplyCustomizationDto is both the request body and the result payload, so any field added
     * to that DTO appears on both sides of the exchange.
     */
    @ApiOperation(value = "预申请数据预处理V2", notes = "",
            response = com.calnelor.xplatframework.model.Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            , @Authorization(value = "X-Operation-Token")
    }, tags = {"SellerInvoice",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response =
                    com.calnelor.xplatframework.model.Response.class)})
    @RequestMapping(value = "/v2/{tenantId}/preDealPreApplyInvoiceData",
            produces = {"application/json"},
            consumes = {},
            method = RequestMethod.POST)
    Response<PreApplyCustomizationDto> preDealPreApplyInvoiceDataV2(@PathVariable("tenantId") Long tenantId,
                                                                    @RequestBody PreApplyCustomizationDto request);

}
