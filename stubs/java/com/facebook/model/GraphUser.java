package com.facebook.model;

/**
 * Stand-in for the Facebook SDK's user, as the login result gave it.
 */
public class GraphUser {

    private final String _id;
    private final String _firstName;
    private final String _lastName;
    private final String _name;

    /**
     * The SDK's GraphUser is an interface over Graph JSON, with no such constructor.
     */
    public GraphUser(String id, String firstName, String lastName, String name) {
        _id = id;
        _firstName = firstName;
        _lastName = lastName;
        _name = name;
    }

    public String getId() {
        return _id;
    }

    public String getFirstName() {
        return _firstName;
    }

    public String getLastName() {
        return _lastName;
    }

    public String getName() {
        return _name;
    }
}
