package com.lorbelio.app.widget

/**
 * 小组件档位定义。
 */
enum class WidgetTier { COMPACT, STANDARD, LARGE }
