package com.dratatia.commons.scalatra.config

import _root_.org.scalatra.servlet.ServletBase
import com.typesafe.config.Config
import com.dratatia.commons.war.config.TypesafeWebappConfig

/**
 * A trait for easily accessing Typesafe Config from the scalatra servlet
 */
trait TypesafeConfigSupport extends ServletBase {
  /**
   * Lazy, so the servlet context is read on first use, after init.
   */
  lazy val conf: com.typesafe.config.Config = TypesafeWebappConfig.get(servletContext)
}
