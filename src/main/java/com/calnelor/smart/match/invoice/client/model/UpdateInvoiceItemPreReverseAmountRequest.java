/*
 * Carries a serializable request that groups invoices, each holding line items with merged totals
 * and operation amounts, under one operation type. Lombok generates accessors, equals, hashCode,
 * toString and both constructors for the outer class and its two nested static classes. Data nests
 * from request to invoice to item, with no behaviour of its own.
 */
package com.calnelor.smart.match.invoice.client.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The generated all-args constructor takes operationType, then invoiceList, in field order, so
 * reordering fields changes its signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateInvoiceItemPreReverseAmountRequest implements Serializable {

    /**
     * 1-增加 2-减少
     */
    @ApiModelProperty(value = "操作类型 1-增加 2-减少")
    private Integer operationType;
    /**
     * 发票列表
     */
    private List<InvoiceAmountInfo> invoiceList;

    /**
     * The all-args constructor follows field order: invoiceNo, invoiceCode, allElectricInvoiceNo,
     * paperDrawDate, itemList.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class InvoiceAmountInfo implements Serializable {
        /**
         * 发票号码
         */
        private String invoiceNo;
        /**
         * 发票代码
         */
        private String invoiceCode;
        /**
         * 数电号码
         */
        private String allElectricInvoiceNo;
        /**
         * 纸票开票日期
         */
        private Long paperDrawDate;
        /**
         * 明细列表
         */
        private List<ItemAmountInfo> itemList;
    }


    /**
     * Merged and pre fields each cover quantity, amount without tax, tax and amount with tax, as
     * BigDecimal.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class ItemAmountInfo implements Serializable {
        /**
         * 行号
         */
        private Integer rowNum;
        /**
         * 商品名称
         */
        private String  cargoName;
        /**
         * 商品编码
         */
        private String  goodsTaxNo;
        /**
         * 税率
         */
        private BigDecimal  taxRate;

        // 合并数量
        private BigDecimal  mergedQuantity;
        // 合并不含税总金额
        private BigDecimal  mergedAmountWithoutTax;
        // 合并税额
        private BigDecimal  mergedTaxAmount;
        // 合并含税总金额
        private BigDecimal  mergedAmountWithTax;

        // 操作数量
        private BigDecimal  preQuantity;
        // 操作不含税总金额
        private BigDecimal  preAmountWithoutTax;
        // 操作税额
        private BigDecimal  preTaxAmount;
        // 操作含税总金额
        private BigDecimal  preAmountWithTax;
    }
}
