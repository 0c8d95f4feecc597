/*
 * Request and result of the pre-apply preprocessing call, both holding the same invoice and bill
 * lists. The outer class has no fields and only groups the two. SmartMatchServiceStub returns the
 * very lists it received, after it has split short names out of item names.
 */
package com.calnelor.smart.match.invoice.client.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 预申请数据预处理的请求与结果
 */
public class ReengineeringPreApplyData {

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Request implements Serializable {

        @ApiModelProperty(value = "发票数据")
        private List<PreApplyCustomizationDto.Invoice> invoiceDataList;

        @ApiModelProperty(value = "单据数据")
        private List<PreApplyCustomizationDto.Bill> billDataList;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Result implements Serializable {

        @ApiModelProperty(value = "发票数据")
        private List<PreApplyCustomizationDto.Invoice> invoiceDataList;

        @ApiModelProperty(value = "单据数据")
        private List<PreApplyCustomizationDto.Bill> billDataList;
    }
}
