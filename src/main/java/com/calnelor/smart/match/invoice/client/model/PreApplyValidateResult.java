/*
 * Validation outcome for a pre-application, with a main-level flag and message plus an item-level
 * flag and per-item failure details; checkSuccess combines the two flags.
 */
package com.calnelor.smart.match.invoice.client.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class PreApplyValidateResult {

    @ApiModelProperty(value = "主信息校验结果 true-成功 false-失败")
    private boolean mainCheck = true;

    @ApiModelProperty(value = "主信息校验失败原因")
    private String mainFailMsg = "";

    @ApiModelProperty(value = "明细信息校验结果 true-成功 false-失败")
    private boolean itemCheck = true;

    @ApiModelProperty(value = "明细信息校验失败详情")
    private List<PreApplyDetailResult> itemResultList = new ArrayList<>();

    /**
     * Returns true only when both flags are true and never looks at itemResultList. For example,
     * itemCheck set to false with an empty list still reports failure.
     */
    public boolean checkSuccess() {
        return mainCheck && itemCheck;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class PreApplyDetailResult {

        @ApiModelProperty(value = "蓝票明细id")
        private Long invoiceItemId;

        @ApiModelProperty(value = "货物或应税劳务名称")
        private String cargoName;

        @ApiModelProperty(value = "校验失败原因")
        private String failMsg;

        @ApiModelProperty(value = "明细行号")
        private Integer rowNum;

    }

}
