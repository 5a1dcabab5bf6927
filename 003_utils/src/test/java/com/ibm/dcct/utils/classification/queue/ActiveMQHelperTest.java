package com.ibm.dcct.utils.classification.queue;

import static org.junit.Assert.assertEquals;

import com.ibm.dcct.commons.context.SpringApplicationContext;
import com.ibm.dcct.commons.exception.SchedulerException;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.StaticApplicationContext;

public class ActiveMQHelperTest {

	// A message sent through the factory of the Spring context is received from the queue.
	@Test
	public void sentMessageIsReceived() throws Exception {
		// This context gives the ConnectionFactory used both by the helper and by the receiving
		// side below.
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("activemq-context.xml");
		// this connection keeps the embedded broker up between the helper's connection and the receive
		Connection connection = context.getBean(ConnectionFactory.class).createConnection();
		try {
			// A JMS connection that is not started delivers no messages to its consumers.
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			new ActiveMQHelper().sendMessage("scan 42 done", "ignored", "dcct.notifications");
			ObjectMessage received = (ObjectMessage) session.createConsumer(session.createQueue("dcct.notifications"))
					.receive(10000);
			assertEquals("scan 42 done", received.getObject());
		} finally {
			// Closed before the context, since it was made from the context's factory.
			connection.close();
			context.close();
		}
	}

	// A broker that cannot be reached gives a SchedulerException.
	@Test(expected = SchedulerException.class)
	public void noBrokerFails() throws Exception {
		StaticApplicationContext context = new StaticApplicationContext();
		context.registerSingleton("context", SpringApplicationContext.class);
		// With create=false the vm transport starts no embedded broker, so connecting fails.
		context.getBeanFactory().registerSingleton("factory", new ActiveMQConnectionFactory("vm://none?create=false"));
		// A StaticApplicationContext must be refreshed before its beans can be got.
		context.refresh();
		new ActiveMQHelper().sendMessage("lost", "ignored", "dcct.notifications");
	}
}
