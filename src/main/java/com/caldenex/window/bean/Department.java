/*
 * Department record holding its own id, a pid, a name and a selected flag.
 */
package com.caldenex.window.bean;

import java.io.Serializable;

/**
 * desc: 科室bean类
 */

public class Department implements Serializable {
    public int id;
    public int pid;
    public String name;
    public boolean selected;
}
