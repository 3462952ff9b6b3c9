package com.caldenor.service.demo.constants;

/**
* <p>
* 描述: 这里存放的都是一些常量
* </p>
*/
public class Constants {
    /**
     * The trailing space lets a name be appended directly, e.g. "hello " + "Tom" gives "hello
     * Tom".
     */
    public static final String SAYHELLO = "hello ";
}
