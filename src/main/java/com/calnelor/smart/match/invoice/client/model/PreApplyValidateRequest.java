/*
 * Request body for validating a red confirmation before it is pre-applied. It carries one blue
 * invoice id and the rows to be reversed, each with a tax-inclusive amount.
 */
package com.calnelor.smart.match.invoice.client.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 预申请红字确认单校验请求：一张蓝票及其待红冲明细
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PreApplyValidateRequest implements Serializable {

    @ApiModelProperty(value = "蓝票id")
    private Long invoiceId;

    @ApiModelProperty(value = "预申请明细")
    private List<PreApplyValidateItem> itemList;

    /**
     * Lombok builds the all-args constructor in field order: invoiceItemId, rowNum, cargoName,
     * amountWithTax. SmartMatchInvoiceExample.validation passes its arguments by position in that
     * order, so reordering these fields changes what it sends.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class PreApplyValidateItem implements Serializable {

        @ApiModelProperty(value = "蓝票明细id")
        private Long invoiceItemId;

        @ApiModelProperty(value = "明细行号")
        private Integer rowNum;

        @ApiModelProperty(value = "货物或应税劳务名称")
        private String cargoName;

        @ApiModelProperty(value = "预申请红冲含税金额")
        private BigDecimal amountWithTax;
    }
}
