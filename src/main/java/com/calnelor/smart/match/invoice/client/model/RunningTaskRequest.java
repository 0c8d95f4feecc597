/*
 * Serializable Lombok request describing a task to run against one bill or pre-made invoice, with
 * tenant, role, amounts and action type.
 */
package com.calnelor.smart.match.invoice.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class RunningTaskRequest implements Serializable {

    @ApiModelProperty("销方租户ID，协同场景下需要传")
    @JsonProperty("sellerGroupId")
    private Long sellerGroupId;

    /**
     * Starts as true, so a payload that omits this property keeps true, while an explicit null
     * still overwrites it.
     */
    @ApiModelProperty("使用上下文租户Id")
    @JsonProperty("useContextGroupId")
    private Boolean useContextGroupId = true;

    @ApiModelProperty("单据或预制发票主键")
    @JsonProperty("matchId")
    private Long matchId;

    @ApiModelProperty("匹配角色")
    private Integer matchRole;

    @ApiModelProperty("红冲原因")
    private String makingReason;

    @ApiModelProperty("不含税金额")
    private BigDecimal amountWithoutTax;

    @ApiModelProperty("含税金额")
    private BigDecimal amountWithTax;

    @ApiModelProperty("操作类型")
    private String actionType;
}
