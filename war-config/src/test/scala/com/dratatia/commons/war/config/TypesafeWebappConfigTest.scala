/*
 * Checks how TypesafeWebappConfig.get selects settings from the servlet context's appName and
 * context path.
 */
package com.dratatia.commons.war.config

import org.junit.Assert._
import org.junit.Test
import org.springframework.mock.web.MockServletContext

class TypesafeWebappConfigTest {
  def context(appName: String, path: String) = {
    val c = new MockServletContext()
    c.addInitParameter("appName", appName)
    c.setContextPath(path)
    c
  }

  @Test def overrideSectionWinsOverBase(): Unit = {
    // With path /override, name comes from the override section while someProp falls through from
    // base; an empty path gives base's name, and an unknown appName gives an empty config.
    val conf = TypesafeWebappConfig.get(context("base", "/override"))
    assertEquals("test-2", conf.getString("name"))
    assertEquals("123", conf.getString("someProp"))
    assertEquals("test", TypesafeWebappConfig.get(context("base", "")).getString("name"))
    assertTrue(TypesafeWebappConfig.get(context("none", "")).isEmpty)
  }
}
