<?xml version="1.0" encoding="UTF-8"?>
<!-- Shows a build report (buildReport.xml) as an HTML page; its texts come from nls/messages.properties. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/">
    <html><head><title>${buildreport_title}</title></head><body>
      <h1>${buildreport_title}</h1>
      <table border="1">
        <xsl:for-each select="//*[count(*) = 0]">
          <tr><th align="left"><xsl:value-of select="local-name(..)"/>/<xsl:value-of select="local-name()"/></th>
            <td><xsl:for-each select="@*"><xsl:value-of select="local-name()"/>=<xsl:value-of select="."/><xsl:text> </xsl:text></xsl:for-each><xsl:value-of select="."/></td></tr>
        </xsl:for-each>
      </table>
    </body></html>
  </xsl:template>
</xsl:stylesheet>
