/*
 * Keeps created persons in an in-memory list that lives as long as the service object and returns
 * them in insertion order.
 */
package com.caldenor.service.demo.webservice.soap;

import com.caldenor.component.demo.entity.Person;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebService;

/**
 * 人员服务实现, 人员只存放在内存中
 */
@WebService(endpointInterface = "com.caldenor.service.demo.webservice.soap.PersonSoapService")
public class PersonSoapServiceImpl implements PersonSoapService {

    /**
     * Copy-on-write lets concurrent requests add and read without locking.
     */
    private final List<Person> persons = new CopyOnWriteArrayList<>();

    @Override
    public void createPerson(Person person) {
        persons.add(person);
    }

    @Override
    public List<Person> queryPerson() {
        return new ArrayList<>(persons);
    }
}
