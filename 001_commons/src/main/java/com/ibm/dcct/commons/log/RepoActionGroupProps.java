package com.ibm.dcct.commons.log;

/**
 * Properties of an action group mapped to a repository.
 */
public class RepoActionGroupProps {
}
