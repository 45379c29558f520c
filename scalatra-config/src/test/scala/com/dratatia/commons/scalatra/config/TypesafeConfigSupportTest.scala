/*
 * Checks that a servlet mixing in TypesafeConfigSupport builds its conf from the servlet context
 * it is initialised with.
 */
package com.dratatia.commons.scalatra.config

import org.junit.Assert._
import org.junit.Test
import org.scalatra.ScalatraServlet
import org.springframework.mock.web.{MockServletConfig, MockServletContext}

class TypesafeConfigSupportTest {
  @Test def servletConfReadsItsContext(): Unit = {
    val sc = new MockServletContext()
    sc.addInitParameter("appName", "base")
    sc.setContextPath("/override")
    val servlet = new ScalatraServlet with TypesafeConfigSupport
    // conf is read only after init, which gives the servlet the mock context carrying appName base
    // and path /override.
    servlet.init(new MockServletConfig(sc))
    assertEquals("test-2", servlet.conf.getString("name"))
    assertEquals("123", servlet.conf.getString("someProp"))
  }
}
