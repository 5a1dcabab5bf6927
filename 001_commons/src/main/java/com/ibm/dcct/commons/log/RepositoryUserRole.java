package com.ibm.dcct.commons.log;

/**
 * The role a user holds on a repository.
 */
public class RepositoryUserRole {
}
