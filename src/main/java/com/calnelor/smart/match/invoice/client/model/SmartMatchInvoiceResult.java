/*
 * Serializable response model for a smart invoice-matching query, described for Swagger and
 * serialized by Jackson. The top-level result carries progress counters (isDone, processNum,
 * total, msgTime) and failure details. It also holds either a flat list of matched invoices or
 * numbered groups of them. Each matched invoice ties bill or pre-made invoice item ids to invoice
 * item ids with matched amounts, and maps merged item ids back to their source items. Lombok
 * generates accessors, equals/hashCode and both a no-args and an all-args constructor for the
 * outer class and every nested class.
 */
package com.calnelor.smart.match.invoice.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Field initializers such as the empty map below run in every constructor, but the all-args
 * constructor then overwrites them with its arguments, so a null argument replaces the default;
 * only the no-args path keeps it.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(description = "智能匹配查询返回结果信息")
public class SmartMatchInvoiceResult implements Serializable {

    /**
     * NON_NULL omits only a null value, and the default is an empty map, so the key is still
     * written as an empty object unless a caller sets it to null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @ApiModelProperty(value = "预制发票或单据明细合并后明细和原明细关系Map")
    private Map<Long, List<ItemIdToAmountInfo>> mergedItemRelationMap = Maps.newHashMap();

    @ApiModelProperty(value = "红冲原因")
    private String makingReason;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @ApiModelProperty(value = "发票匹配列表")
    private List<SmartMatchedInvoice> invoiceMatchList;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @ApiModelProperty(value = "智能匹配组合列表")
    private List<SmartMatchedInvoiceGroup> invoiceSmartMatchGroupList;

    /**
     * Kept as a primitive int, so it is never null and reads as 0 until set; processNum and total
     * likewise default to 0 and together describe progress, for example 30 of 120.
     */
    @ApiModelProperty(value = "是否已经处理完成")
    private int isDone = 0;

    @ApiModelProperty(value = "已处理数据")
    private int processNum;

    @ApiModelProperty(value = "总数")
    private int total;

    /**
     * Boxed Long, so unlike the counters above it stays null until a message time is assigned.
     */
    @ApiModelProperty(value = "最新的消息处理时间戳")
    private Long msgTime;

    @ApiModelProperty(value = "失败信息")
    private List<QueryRecommendDetailFailDto> detailFailList;

    /**
     * Per-invoice-item fill values: the matched quantity plus the matched amount without tax, the
     * tax and the amount with tax for one invoice item.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class InvoiceItemFillDto implements Serializable {
        private Long invoiceItemId;
        /**
         * Boxed Boolean defaulting to false; Lombok names its accessors getIsRecommendItem and
         * setIsRecommendItem.
         */
        private Boolean isRecommendItem = false;

        private BigDecimal matchedQuantity;

        private BigDecimal matchedAmountWithoutTax;
        private BigDecimal matchedTaxAmount;
        private BigDecimal matchedAmountWithTax;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class ItemIdToAmountInfo implements Serializable {
        @ApiModelProperty(value = "原明细Id")
        private Long sourceItemId;
        @ApiModelProperty(value = "原明细金额")
        private BigDecimal amount;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class SmartMatchedInvoiceGroup implements Serializable {

        @ApiModelProperty(value = "组合编号")
        private Integer groupNo;

        @ApiModelProperty(value = "发票匹配列表")
        private List<SmartMatchedInvoice> invoiceMatchList;

        @ApiModelProperty(value = "组合金额占比关系")
        private Map<Long, List<InvoiceItemIdWithBillItemIdRelationData>> recommendInvoiceTargetRelationMap;

        @ApiModelProperty(value = "组合金额占比原关系")
        private Map<Long, List<InvoiceItemIdWithBillItemIdRelationData>> recommendInvoiceRelationMap;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class SmartMatchedInvoice implements Serializable {

        @ApiModelProperty(value = "发票id")
        private Long id;

        @ApiModelProperty(value = "销方租户Id")
        private Long sellerGroupId;

        @ApiModelProperty(value = "销方名称")
        private String sellerName;

        @ApiModelProperty(value = "购方名称")
        private String purchaserName;

        @ApiModelProperty(value = "购方租户Id")
        private Long purchaserGroupId;

        @ApiModelProperty(value = "发票号码")
        private String invoiceNo;

        @ApiModelProperty(value = "发票代码")
        private String invoiceCode;

        @ApiModelProperty(value = "数电发票号码")
        private String allElectricInvoiceNo;

        @ApiModelProperty(value = "国税发票来源")
        private String taxInvoiceSource;

        @ApiModelProperty(value = "开票日期")
        private Date paperDrawDate;

        @ApiModelProperty(value = "发票类型")
        private String invoiceType;

        /**
         * Status codes are carried as strings of the digits listed in the label, so comparisons
         * must use string values such as "3" rather than integers.
         */
        @ApiModelProperty(value = "红冲状态 0 - 正常  1-待红冲  2-待部分红冲 3-已红冲 4-已部分红冲 5-红冲票 10-不可申请红字信息表 ")
        private String redFlag;

        @ApiModelProperty(value = "认证状态 0-默认 1-不可认证 2-未认证 3-认证中 4-认证成功 5-认证失败 6-认证异常 7-已转出")
        private String identifyStatus;

        private String authTaxPeriod;

        /**
         * Held as a String, unlike the BigDecimal amounts beside it, so arithmetic with it needs
         * parsing first.
         */
        @ApiModelProperty(value = "税额")
        private String taxAmount;

        @ApiModelProperty(value = "不含税金额")
        private BigDecimal amountWithoutTax;

        @ApiModelProperty(value = "含税金额")
        private BigDecimal amountWithTax;

        @ApiModelProperty(value = "特殊发票标记  0-默认  1-通行费   2-成品油 3-区块链发票 4-机动车专票 ")
        private Integer specialInvoiceFlag;

        @ApiModelProperty(value = "匹配度")
        private BigDecimal matchingDegree;
        @ApiModelProperty(value = "消息编号")
        private Long msgSeq;

        @ApiModelProperty(value = "消息处理时间戳")
        private Long msgTime;

        /**
         * These cumulative remaining amounts are separate from the invoice totals above; the ratio
         * field expresses the remaining amount with tax as a share.
         */
        @ApiModelProperty(value = "累计剩余可红冲不含税金额")
        private BigDecimal sumPositiveAmountWithoutTax;

        @ApiModelProperty(value = "累计剩余可红冲税额")
        private BigDecimal sumPositiveTaxAmount;

        @ApiModelProperty(value = "累计剩余可红冲含税金额")
        private BigDecimal sumPositiveAmountWithTax;

        @ApiModelProperty(value = "剩余可红冲含税金额占比")
        private BigDecimal sumPositiveAmountWithTaxRatio;

        /**
         * Starts as an empty map on the no-args path, so callers can add entries without a null
         * check there.
         */
        @ApiModelProperty(value = "合并后明细和原明细关系Map")
        private Map<Long, List<ItemIdToAmountInfo>> mergedInvoiceItemRelationMap = Maps.newHashMap();

        /**
         * Target and source relation lists share one element type and one label; both start empty
         * on the no-args path.
         */
        @ApiModelProperty(value = "匹配单据明细和发票明细存在关联性")
        private List<InvoiceItemIdWithBillItemIdRelationData> targetItemRelationList = Lists.newArrayList();

        @ApiModelProperty(value = "匹配单据明细和发票明细存在关联性")
        private List<InvoiceItemIdWithBillItemIdRelationData> sourceItemRelationList = Lists.newArrayList();

        /**
         * Has no Swagger description; it starts as an empty list on the no-args path.
         */
        private List<InvoiceItemFillDto> invoiceItemFillDtoList = Lists.newArrayList();

        private String makingReason;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class InvoiceItemIdWithBillItemIdRelationData implements Serializable {
        @ApiModelProperty(value = "合并后（或原）单据、预制发票明细ItemId")
        private Long itemId;

        @ApiModelProperty(value = "合并后（或原）发票明细ItemId")
        private Long invoiceItemId;

        @ApiModelProperty(value = "匹配的发票明细金额")
        private BigDecimal matchedAmount;

        @ApiModelProperty(value = "表示这条明细是否是仅金额字段不一致，其他条件都一致的明细")
        private Boolean isRecommendItem = false;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class MatchingInvoiceItem implements Serializable {
        @ApiModelProperty(value = "发票Id")
        private Long invoiceId;

        @ApiModelProperty(value = "明细Id")
        private Long invoiceItemId;

        @ApiModelProperty(value = "货物代码")
        private String itemCode;

        @ApiModelProperty(value = "itemName")
        private String itemName;

        @ApiModelProperty(value = "税收分类编码")
        private String goodsTaxNo;

        @ApiModelProperty(value = "规格型号")
        private String itemSpec;

        @ApiModelProperty(value = "税率")
        private BigDecimal taxRate;

        @ApiModelProperty(value = "不含税单价")
        private BigDecimal unitPrice;

        @ApiModelProperty(value = "不含税金额")
        private BigDecimal amountWithTax;

        @ApiModelProperty(value = "含税金额")
        private BigDecimal amountWithoutTax;

        @ApiModelProperty(value = "数量")
        private BigDecimal quantity;

        @ApiModelProperty(value = "数量单位")
        private String quantityUnit;

        /**
         * The residue amounts deduct pre-applications, and per their labels the amount residues
         * also deduct the part blocked by the red-reversal ratio, which the forbidReverse fields
         * hold.
         */
        @ApiModelProperty(value = "剩余可红冲数量（扣除预申请）")
        private BigDecimal residueQuantity;

        @ApiModelProperty(value = "剩余可红冲含税金额（扣除预申请，扣除按红冲比例计算的不可申请部分）")
        private BigDecimal residueAmountWithTax;

        @ApiModelProperty(value = "剩余可红冲不含税金额（扣除预申请，扣除按红冲比例计算的不可申请部分）")
        private BigDecimal residueAmountWithoutTax;

        /**
         * Per its label this unit price does not deduct pre-applications, unlike the residue
         * quantity and amounts.
         */
        @ApiModelProperty(value = "剩余可红冲单价（不扣除预申请）")
        private BigDecimal residueUnitPrice;

        @ApiModelProperty(value = "根据红冲比例，计算不可红冲的含税金额")
        private BigDecimal forbidReverseAmountWithTax;

        @ApiModelProperty(value = "根据红冲比例，计算不可红冲的不含税金额")
        private BigDecimal forbidReverseAmountWithoutTax;

        private BigDecimal forbidReverseQuantity;

        @ApiModelProperty(value = "明细行号")
        private Integer rowNum;

        @ApiModelProperty(value = "折扣行标识")
        private String discountFlag;

        @ApiModelProperty(value = "是否享受税收优惠政策0-不1-享受")
        private String taxPre;

        @ApiModelProperty(value = "享受税收优惠政策内容")
        private String taxPreCon;

        @ApiModelProperty(value = "零税率标志空-非0税率；0-出口退税1-免税2-不征税3-普通0税率")
        private String zeroTax;

        @ApiModelProperty(value = "单据Id")
        private Long billId;

        @ApiModelProperty(value = "单据ItemId")
        private Long billItemId;

        /**
         * Scores and degree start at BigDecimal.ZERO on the no-args path, so accumulating onto
         * them needs no null check there.
         */
        @ApiModelProperty(value = "行匹配得分")
        private BigDecimal matchingScore = BigDecimal.ZERO;

        @ApiModelProperty(value = "行总分")
        private BigDecimal totalScore = BigDecimal.ZERO;

        @ApiModelProperty(value = "行匹配度")
        private BigDecimal matchingDegree = BigDecimal.ZERO;

        /**
         * Primitive boolean named with an "is" prefix: Lombok generates isRecommendItem() and
         * setRecommendItem(), so Jackson's property name follows those accessors, not the field
         * name used in the other classes.
         */
        @ApiModelProperty(value = "是否推荐明细")
        private boolean isRecommendItem = false;
    }

}
