/*
 * Declares a JAX-WS web service contract with two operations, one adding a Person and one
 * returning a list of Persons.
 */
package com.caldenor.service.demo.webservice.soap;

import com.caldenor.component.demo.entity.Person;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface PersonSoapService {
    /**
     * 添加人员
     */
    void createPerson(Person person);

    /**
     * 查询人员
     */
    List<Person> queryPerson();
}
