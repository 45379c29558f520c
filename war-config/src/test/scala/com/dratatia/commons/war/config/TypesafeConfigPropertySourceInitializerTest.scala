/*
 * Starts a real web application context on a mock servlet context with the initializer registered
 * through contextInitializerClasses, then reads config keys through Spring's Environment.
 */
package com.dratatia.commons.war.config

import org.junit.Assert._
import org.junit.Test
import org.springframework.mock.web.MockServletContext
import org.springframework.web.context.ContextLoader

class TypesafeConfigPropertySourceInitializerTest {
  @Test def springEnvironmentReadsConfig(): Unit = {
    val sc = new MockServletContext()
    sc.addInitParameter("appName", "base")
    sc.addInitParameter("contextClass", "org.springframework.web.context.support.AnnotationConfigWebApplicationContext")
    sc.addInitParameter("contextInitializerClasses", classOf[TypesafeConfigPropertySourceInitializer].getName)
    val env = new ContextLoader().initWebApplicationContext(sc).getEnvironment
    assertEquals("123", env.getProperty("someProp"))
    // A missing key and a malformed path such as bad..path both give null rather than an
    // exception.
    assertNull(env.getProperty("missing"))
    assertNull(env.getProperty("bad..path"))
  }
}
