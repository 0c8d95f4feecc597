/*
 * Serializable data holder for one scoring message about invoice matching: task, operator, tenant
 * and message identifiers, plus the recommended invoice and its line items. Lombok generates
 * accessors, equals/hashCode, toString and both constructors, and Swagger annotations document
 * each field.
 */
package com.calnelor.smart.match.invoice.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "计分发票信息")
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ScroingInvoiceInfo implements Serializable {

        @ApiModelProperty(value = "处理批次号")
        private Long taskId;

        @ApiModelProperty( "操作人id" )
        private Long userId;

        @ApiModelProperty(value = "操作人租户Id")
        private Long sellerGroupId;

        @ApiModelProperty( "消息编号" )
        private Long msgSeq;

        /**
         * Only two codes are described: 1 for an invoice-scoring message and 2 for a combination
         * message. The field is a boxed Integer, so it may be null.
         */
        @ApiModelProperty( "1-发票打分报文 2-组合报文" )
        private Integer msgType;

        @ApiModelProperty(value = "推荐发票" )
        private SmartMatchInvoiceResult.SmartMatchedInvoice smartMatchedInvoice;

        /**
         * Line items are held in a separate list next to the recommended invoice rather than
         * inside it, and the list may be null.
         */
        @ApiModelProperty( "推荐发票明细" )
        private List<SmartMatchInvoiceResult.MatchingInvoiceItem> matchingInvoiceItemList;

}
