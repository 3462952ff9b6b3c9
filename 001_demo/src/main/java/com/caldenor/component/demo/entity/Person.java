/*
 * Mutable bean for one person's name and age, carried through the SOAP demo service; an unset age
 * reads as 0.
 */
package com.caldenor.component.demo.entity;

/**
 * 人员
 */
public class Person {
    private String name;
    private int age;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
