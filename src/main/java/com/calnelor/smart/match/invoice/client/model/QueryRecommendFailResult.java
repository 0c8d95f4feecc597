/*
 * Pairs one task id with the bill items that found no blue invoice item. getRecommendFailResult
 * returns one of these for each known task id and skips unknown ones.
 */
package com.calnelor.smart.match.invoice.client.model;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * 查询匹配失败的 结果，每个任务一条
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class QueryRecommendFailResult implements Serializable {

    @ApiModelProperty(value = "任务Id")
    private Long taskId;

    @ApiModelProperty(value = "失败明细")
    private List<QueryRecommendDetailFailDto> detailFailList;
}
