/*
 * Wraps a server JSON reply parsed by Gson: a list of items under "datas", a numeric status and a
 * message. Success means the status is exactly 200, and items stay null when the reply omits
 * "datas".
 */
package com.cyvirel.xradio.ypylibs.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApiResponse<T> {
    @SerializedName("datas")
    private ArrayList<T> items;

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;


    public ApiResponse() {
    }

    public ApiResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return status == 200;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }
}
