/*
 * Request body for the matched-invoice polling endpoint. Lombok @Data generates accessors, equals,
 * hashCode and toString, and each JSON property name is the same as its Java field name.
 */
package com.calnelor.smart.match.invoice.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 智能匹配发票结果轮询
 */
@Data
public class PollingMatchedInvoiceRequest implements Serializable {

    @ApiModelProperty(value = "任务Id")
    @JsonProperty("taskId")
    private Long taskId;

    @ApiModelProperty(value = "消息类型")
    @JsonProperty("msgType")
    private Integer msgType;

    @ApiModelProperty(value = "消息id")
    @JsonProperty("msgSeq")
    private Long msgSeq;

    /**
     * The time is kept as a Long rather than a date type, so it travels in JSON as a plain number.
     */
    @ApiModelProperty(value = "消息处理落库时间")
    @JsonProperty("msgTime")
    private Long msgTime;

    @ApiModelProperty(value = "匹配度")
    @JsonProperty("matchingDegree")
    private BigDecimal matchingDegree;

}
