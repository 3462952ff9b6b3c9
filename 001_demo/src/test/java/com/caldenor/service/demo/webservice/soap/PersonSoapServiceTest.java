/*
 * Starts the web application in an embedded Jetty server, calls the person endpoint through a CXF
 * client proxy and checks that two created persons come back in creation order.
 */
package com.caldenor.service.demo.webservice.soap;

import static org.junit.Assert.assertEquals;

import com.caldenor.component.demo.entity.Person;

import java.util.List;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

public class PersonSoapServiceTest {

    @Test
    public void createdPeopleComeBackInOrder() throws Exception {
        // Port 0 takes any free port; the address below reads the real one from the first
        // connector.
        Server server = new Server(0);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
        // Parent-first loading makes the webapp resolve classes from the test classpath.
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);
        server.start();
        try {
            JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
            factory.setAddress("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/person");
            PersonSoapService client = factory.create(PersonSoapService.class);
            for (String name : new String[]{"Tom", "Ann"}) {
                Person person = new Person();
                person.setName(name);
                client.createPerson(person);
            }
            List<Person> persons = client.queryPerson();
            // A fresh server each run means the in-memory list starts empty, so exactly two are
            // expected.
            assertEquals(2, persons.size());
            assertEquals("Tom", persons.get(0).getName());
            assertEquals("Ann", persons.get(1).getName());
        } finally {
            server.stop();
        }
    }
}
