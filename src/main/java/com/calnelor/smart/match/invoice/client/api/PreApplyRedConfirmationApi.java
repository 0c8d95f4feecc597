/*
 * Declares one POST endpoint, /pre-apply/validate, that takes a PreApplyValidateRequest as a JSON
 * body and answers with a Response wrapping a PreApplyValidateResult. The annotations carry both
 * the Spring request mapping and the Swagger documentation, including the X-Access-Token and
 * X-Operation-Token authorizations.
 */
package com.calnelor.smart.match.invoice.client.api;

import com.calnelor.smart.match.invoice.client.model.PreApplyValidateRequest;
import com.calnelor.smart.match.invoice.client.model.PreApplyValidateResult;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface PreApplyRedConfirmationApi {

    /**
     * The empty consumes array declares no content-type restriction on the request, while produces
     * limits the reply to application/json. The Swagger response type names the raw Response
     * class, so the generic PreApplyValidateResult payload is not described there.
     */
    @ApiOperation(value = "预申请红字确认单校验", notes = "", response = com.calnelor.xplatframework.model.Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            , @Authorization(value = "X-Operation-Token")
    }, tags = {"SellerInvoice",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response =
                    com.calnelor.xplatframework.model.Response.class)})
    @RequestMapping(value = "/pre-apply/validate",
            produces = {"application/json"},
            consumes = {},
            method = RequestMethod.POST)
    Response<PreApplyValidateResult> preApplyValidate(@ApiParam(value = "预申请红字校验请求信息", required = true) @RequestBody PreApplyValidateRequest request);

}
