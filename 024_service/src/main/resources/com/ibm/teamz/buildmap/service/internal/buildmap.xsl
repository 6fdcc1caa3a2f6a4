<?xml version="1.0" encoding="UTF-8"?>
<!-- Shows a build map (RDF/XML from BuildMapUtil) as an HTML page; its texts come from nls/messages.properties. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:rdf="http://www.w3.org/1999/02/22-rdf-syntax-ns#" xmlns:buildmap="http://www.ibm.com/teamz/build/buildmap/">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/">
    <html><head><title>${buildmap_title}</title></head><body>
      <xsl:for-each select="rdf:RDF/rdf:Description">
        <h1>${buildmap_title}</h1>
        <table border="1">
          <xsl:for-each select="*[count(*) = 0 and not(@rdf:resource)]">
            <tr><th align="left"><xsl:value-of select="local-name()"/></th><td><xsl:value-of select="."/></td></tr>
          </xsl:for-each>
        </table>
        <xsl:call-template name="files"><xsl:with-param name="title">${buildmap_inputs}</xsl:with-param><xsl:with-param name="set" select="buildmap:inputs"/></xsl:call-template>
        <xsl:call-template name="files"><xsl:with-param name="title">${buildmap_outputs}</xsl:with-param><xsl:with-param name="set" select="buildmap:outputs"/></xsl:call-template>
        <xsl:call-template name="files"><xsl:with-param name="title">${buildmap_parserOutputs}</xsl:with-param><xsl:with-param name="set" select="buildmap:parserOutputs"/></xsl:call-template>
      </xsl:for-each>
    </body></html>
  </xsl:template>
  <xsl:template name="files">
    <xsl:param name="title"/>
    <xsl:param name="set"/>
    <xsl:if test="$set/*">
      <h2><xsl:value-of select="$title"/></h2>
      <table border="1">
        <tr><th>${buildmap_dataSetName}</th><th>${buildmap_memberName}</th><th>${buildmap_projectName}</th><th>${buildmap_pathName}</th><th>${buildmap_timestamp}</th></tr>
        <xsl:for-each select="$set/*">
          <tr>
            <td><xsl:value-of select="*[local-name()='dataSetName']"/></td>
            <td><xsl:value-of select="*[local-name()='memberName']"/></td>
            <td><xsl:value-of select="*[local-name()='projectName']"/></td>
            <td><xsl:value-of select="*[local-name()='pathName']"/></td>
            <td><xsl:value-of select="*[local-name()='timestamp']"/></td>
          </tr>
        </xsl:for-each>
      </table>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
