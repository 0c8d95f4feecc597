/*
 * Serializable Lombok data holder describing one bill item whose match failed: its item number,
 * cargo name and error text.
 */
package com.calnelor.smart.match.invoice.client.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 查询匹配失败的 明细
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class QueryRecommendDetailFailDto implements Serializable {
    private String billItemNo;
    private String cargoName;
    private String errorMessage;
}
