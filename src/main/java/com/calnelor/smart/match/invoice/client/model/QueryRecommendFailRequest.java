/*
 * Serializable request carrying the list of task IDs whose failed match details are to be queried.
 */
package com.calnelor.smart.match.invoice.client.model;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 查询匹配失败的 请求
 */
@Data
public class QueryRecommendFailRequest implements Serializable {
    private List<Long> taskIdList;
}
