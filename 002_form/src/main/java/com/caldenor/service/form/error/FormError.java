/*
 * Response messages for form errors. Each constant carries a message template and reports the code
 * of HTTP status 500.
 */
package com.caldenor.service.form.error;

import com.caldenor.cole.flower.common.enumeration.HttpStatus;
import com.caldenor.cole.flower.common.response.IResponseMessage;

public enum  FormError implements IResponseMessage {

    /**
     * The {0} placeholder is meant to be filled with the parameter's name.
     */
    PARAM_NOT_EMPTY("参数{0}不能为空");

    private String message;
    FormError(String message){
        this.message=message;
    }

    @Override
    public int getCode() {
        return HttpStatus.STATUS_500.getCode();
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
