/*
 * Sends one Serializable object as a persistent JMS ObjectMessage to a named queue. Each call
 * opens its own connection, session and producer, sends, and then closes all three in the finally
 * block. The connection factory comes from injection, or from the Spring context on first use when
 * injection did not happen. Any failure is logged and rethrown as a SchedulerException. The
 * queueUrl argument plays no part in the send; the factory alone decides which broker is used.
 */
package com.ibm.dcct.utils.classification.queue;

import com.ibm.dcct.commons.context.SpringApplicationContext;
import com.ibm.dcct.commons.exception.SchedulerException;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ActiveMQHelper
{
    /**
     * Injected when the helper is a Spring-managed bean; stays null for instances created with new
     * until the first send looks it up.
     */
    @Autowired
    private ConnectionFactory connectionFactory;

    private Logger logger;

    public void sendMessage(Serializable message, String queueUrl, String queueName) throws SchedulerException
    {
        Connection connection = null;
        Session session = null;
        MessageProducer messageProducer = null;
        try
        {
            getLogger().info("About to send message to Active MQ: " + message);

            // The lookup is cached in the field, so later sends reuse the same factory.
            if (connectionFactory == null)
                connectionFactory = SpringApplicationContext.getBean(ConnectionFactory.class);

            connection = connectionFactory.createConnection();
            // Non-transacted with auto-acknowledge, so the send takes effect without a commit.
            session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);

            Destination destination = session.createQueue(queueName);
            messageProducer = session.createProducer(destination);
            // PERSISTENT delivery asks the broker to store the message so it survives a broker
            // restart.
            messageProducer.setDeliveryMode(DeliveryMode.PERSISTENT);

            // Create message
            ObjectMessage objMessage = session.createObjectMessage(message);

            getLogger().info("session created");

            messageProducer.send(objMessage);

            getLogger().info("Message sent");

        }

        catch (Throwable e)
        {
            String error = "Error occured while sending message to ActiveMQ: " + message;
            getLogger().error(error, e);

            e.printStackTrace();

            // Every Throwable, Errors included, is wrapped, so callers only need to handle
            // SchedulerException.
            throw new SchedulerException(error + ". Exception: " + e.getMessage(), e);
        }
        finally
        {

            // Each close has its own try block so a failure in one still lets the others run. If
            // setup failed early, the unset objects are null, and the resulting exceptions are
            // only logged at INFO.
            try
            {
                messageProducer.close();
            }
            catch (Exception e)
            {
                Logger.getLogger(getClass().getSimpleName()).log(Level.INFO, "exception caught", e);
            }

            try
            {
                session.close();
            }
            catch (Exception e)
            {
                Logger.getLogger(getClass().getSimpleName()).log(Level.INFO, "exception caught", e);
            }
            try
            {
                connection.close();
            }
            catch (Exception e)
            {
                Logger.getLogger(getClass().getSimpleName()).log(Level.INFO, "exception caught", e);
            }
        }

    }

    /**
     * Creates the logger on first use unless one was set through setLogger.
     */
    public Logger getLogger()
    {
        if (logger == null)
            logger = Logger.getLogger(this.getClass());

        return logger;
    }

    public void setLogger(Logger logger)
    {
        this.logger = logger;
    }
}
