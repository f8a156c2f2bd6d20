/*
 * Serializable user type with no fields or methods of its own.
 */
package com.pridatec.chienyun.distribution.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
}
