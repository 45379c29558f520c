package com.dratatia.commons.example

import org.scalatra.ScalatraServlet
import org.springframework.web.context.support.WebApplicationContextUtils
import com.dratatia.commons.scalatra.config.TypesafeConfigSupport
import com.dratatia.commons.war.spring.security.users.UserRetrieval

/**
 * Answers GET /:key with the key's value from `conf`, the same key from Spring's Environment, and
 * the current user.
 */
class ExampleServlet extends ScalatraServlet with TypesafeConfigSupport with UserRetrieval {
  get("/:key") {
    val key = params("key")
    val env = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext).getEnvironment
    s"conf: ${conf.getString(key)}, spring: ${env.getProperty(key)}, user: ${getUser.getOrElse("anonymous")}\n"
  }
}
