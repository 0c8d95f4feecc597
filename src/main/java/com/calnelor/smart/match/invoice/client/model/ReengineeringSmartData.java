/*
 * Request and result of the smart-matching preprocessing call. They have the same shape as
 * ReengineeringPreApplyData but carry only invoice data. The outer class holds no fields and
 * SmartMatchServiceStub sends back the invoice list it received, with short names split out.
 */
package com.calnelor.smart.match.invoice.client.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 智能找票发票数据预处理的请求与结果
 */
public class ReengineeringSmartData {

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Request implements Serializable {

        @ApiModelProperty(value = "发票数据")
        private List<PreApplyCustomizationDto.Invoice> invoiceDataList;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Result implements Serializable {

        @ApiModelProperty(value = "发票数据")
        private List<PreApplyCustomizationDto.Invoice> invoiceDataList;
    }
}
