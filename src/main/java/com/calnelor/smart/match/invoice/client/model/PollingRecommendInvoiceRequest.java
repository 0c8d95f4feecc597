package com.calnelor.smart.match.invoice.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 智能组合发票结果轮询
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PollingRecommendInvoiceRequest implements Serializable {

    /**
     * The id returned by the async matching call.
     */
    @ApiModelProperty(value = "任务Id")
    @JsonProperty("taskId")
    private Long taskId;

}
