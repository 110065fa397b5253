package com.caldenex.start.activity;

/**
 * Sets the phone number of an account the server holds without one (BirthActivity opens it when
 * the server answers isregister 0): the same steps as RegisterActivity, sending the userid along.
 */
public class SetupAcValMobileActivity extends RegisterActivity {
}
