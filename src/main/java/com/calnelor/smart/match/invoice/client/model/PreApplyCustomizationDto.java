/*
 * Carries invoice data and bill data side by side, each as a list of wrappers around a list of
 * line items, so that matching or copying works item by item across the two sides. Lombok
 * generates accessors, equals, hashCode and toString for every class here, so two instances
 * compare equal when their field values are equal. Each class implements Serializable, so any
 * field type added must also be serializable for the whole object graph to serialize.
 */
package com.calnelor.smart.match.invoice.client.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The generated all-args constructor takes invoiceDataList and then billDataList in field order,
 * so reordering these fields swaps the constructor arguments for callers.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PreApplyCustomizationDto implements Serializable {

    private List<Invoice> invoiceDataList;

    private List<Bill> billDataList;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Invoice implements Serializable {

        /**
         * Nothing here defaults this list, so it stays null until a caller sets it.
         */
        private List<InvoiceItem> itemList;

    }

    @Data
    public static class InvoiceItem implements Serializable {

        private Long id;

        private Long redLetterId;

        private String itemCode;

        private String itemName;

        private String itemShortName;

        /**
         * 商品税编码
         */
        private String goodsTaxNo;

        /**
         * 享受的税收优惠政策
         */
        private String taxPreCon;

        /**
         * 计量单位
         */
        private String unit;

        /**
         * 规格
         */
        private String specifications;

        /**
         * 数量
         */
        private BigDecimal quantity;


        /**
         * 税率
         */
        private BigDecimal taxRate;

        /**
         * 带税总金额
         */
        private BigDecimal amountWithTax;

        /**
         * 不带税总金额
         */
        private BigDecimal amountWithoutTax;

        /**
         * 合计税额
         */
        private BigDecimal taxAmount;

        private BigDecimal deduction;

        /**
         * This is a Long, while BillItem's originalInvoiceRowNum is an Integer, so comparing the
         * two needs a type conversion.
         */
        private Long rowNum;

        /**
         * Only invoice items carry these audit fields; BillItem has no counterpart to copy them to
         * or from.
         */
        private Long createdBy;
        private Date createdAt;
        private Long modifiedBy;
        private Date modifiedAt;

        /**
         * Unit prices are stored beside the totals, and nothing in this class recomputes one from
         * the other, so callers must keep them consistent.
         */
        private BigDecimal unitPriceWithTax;

        private BigDecimal unitPrice;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Bill implements Serializable {

        private List<BillItem> itemList;

    }


    /**
     * Mirrors InvoiceItem but names the unit and spec fields quantityUnit and itemSpec, so copying
     * between the two must map those names explicitly. It also adds inner and outer discounts,
     * each split into with-tax, without-tax and tax parts.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class BillItem implements Serializable {

        private Long id;

        private Long redLetterId;

        private String itemCode;

        private String itemName;

        private String itemShortName;

        /**
         * 商品税编码
         */
        private String goodsTaxNo;

        /**
         * 享受的税收优惠政策
         */
        private String taxPreCon;

        /**
         * 计量单位
         */
        private String quantityUnit;

        /**
         * 规格
         */
        private String itemSpec;

        /**
         * 数量
         */
        private BigDecimal quantity;


        /**
         * 税率
         */
        private BigDecimal taxRate;

        /**
         * 带税总金额
         */
        private BigDecimal amountWithTax;

        /**
         * 不带税总金额
         */
        private BigDecimal amountWithoutTax;

        /**
         * 合计税额
         */
        private BigDecimal taxAmount;

        /**
         * 发票外折扣总金额
         */
        private BigDecimal outterDiscountWithTax;

        /**
         * 发票外折扣总金额
         */
        private BigDecimal outterDiscountWithoutTax;

        /**
         * 发票外折扣总金额
         */
        private BigDecimal outterDiscountTax;

        /**
         * 发票内折扣总金额
         */
        private BigDecimal innerDiscountWithTax;

        /**
         * 发票内折扣总金额
         */
        private BigDecimal innerDiscountWithoutTax;

        /**
         * 发票内折扣总金额
         */
        private BigDecimal innerDiscountTax;

        private BigDecimal deduction;

        private BigDecimal unitPriceWithTax;

        private BigDecimal unitPrice;

        /**
         * 原发票的redLetterRowNumber
         */
        private Integer originalInvoiceRowNum;
    }


}
