/*
 * Request callback: output receives the JSON reply; before and after default empty.
 */
package com.lansato;

import org.json.JSONObject;

public abstract class VResponse {

    public abstract void output(JSONObject json) throws Exception;

    public void before() {

    }

    public void after() {

    }

}
