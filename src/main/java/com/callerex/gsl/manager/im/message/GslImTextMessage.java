package com.callerex.gsl.manager.im.message;

import com.callerex.gsl.manager.im.AGslImMessage;
import com.callerex.gsl.manager.im.GslEvents;

/**
 * A chat text: the sender (id, name, role number) and the text, in the body of a 2020201 signal.
 */
public class GslImTextMessage extends AGslImMessage<GslImTextMessage.Body> {

    public GslImTextMessage() {
        super(GslEvents.Type.imTextMessage.getCode());
    }

    /** A text to send; the sender is filled in from the room session when it goes out. */
    public GslImTextMessage(String text) {
        this();
        Body body = new Body();
        body.text = text;
        setBody(body);
    }

    public User getUser() {
        return getBody() == null ? null : getBody().user;
    }

    public String getText() {
        return getBody() == null ? null : getBody().text;
    }

    public static class Body {
        public User user;
        public String text;

        @Override
        public String toString() {
            return "Body(user=" + user + ", text=" + text + ")";
        }
    }

    public static class User {
        public String id;
        public String name;
        public int role;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRole() {
            return role;
        }

        @Override
        public String toString() {
            return "User(id=" + id + ", name=" + name + ", role=" + role + ")";
        }
    }
}
