/*
 * Answer to queryRecentlySmartMatchTask: the task with the largest taskId among those with the
 * given matchId. isDone is copied from that task's stored result, which SmartMatchServiceStub
 * always sets to 1.
 */
package com.calnelor.smart.match.invoice.client.model;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 最近一次匹配任务信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SmartMatchTask implements Serializable {

    @ApiModelProperty(value = "任务Id")
    private Long taskId;

    @ApiModelProperty(value = "单据或预制发票主键")
    private Long matchId;

    /**
     * A plain int flag, as isDone in SmartMatchInvoiceResult.
     */
    @ApiModelProperty(value = "是否已经处理完成")
    private int isDone;
}
