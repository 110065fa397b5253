package com.caldenex.utils;

/** The doctor screens' local database helper; DoctorDepartmentActivity only holds a field of it. */
public class DBHelper {
}
