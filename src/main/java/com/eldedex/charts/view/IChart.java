package com.eldedex.charts.view;

/**
 * 图表接口
 * 
 */
public interface IChart {
}
