/*
 * Lists seven task priority levels in their declared order.
 */
package com.melrolix.commons.xutils.task;

public enum Priority {
    UI_TOP, UI_NORMAL, UI_LOW, DEFAULT, BG_TOP, BG_NORMAL, BG_LOW;
}
