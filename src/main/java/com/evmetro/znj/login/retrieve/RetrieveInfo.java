package com.evmetro.znj.login.retrieve;

/**
 * The data of the answer to a password-retrieval code request (Url.RETRIEVE_PWD). The app only
 * waits for the answer and reads nothing from it.
 */
public class RetrieveInfo {
}
