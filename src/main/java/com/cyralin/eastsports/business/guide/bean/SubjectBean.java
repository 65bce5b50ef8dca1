/*
 * Empty bean class with no fields or methods.
 */
package com.cyralin.eastsports.business.guide.bean;

public class SubjectBean  {
}
