/*
 * Holds a single "code" string that Gson fills from the JSON key of that name and that callers
 * read back through getCode.
 */
package com.caltelix.himalayatv.subscription;

import com.google.gson.annotations.SerializedName;

public class CodeResponse {
    @SerializedName("code")
    String code;
    public  void setMessage(String message){

    }

    public  void setCode(String code){
        this.code = code;
    }

    public String getCode(){
        return code;
    }

    public void setDetail(String detail){

    }
}
