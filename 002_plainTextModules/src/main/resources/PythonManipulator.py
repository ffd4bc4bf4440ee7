# Manipulator of the plain-text format: splits each document's text into tokens at white space.
import re


class PythonManipulator:
    # the Java module, handed to the first instance and read by every later one
    module = None

    def PythonManipulator(self, module):
        PythonManipulator.module = module

    def manipulateDocument(self, document):
        documentGraph = document.getSDocumentGraph()
        textualDS = documentGraph.getSTextualDSs().get(0)
        for word in re.finditer(r"\S+", textualDS.getSText(), re.UNICODE):
            documentGraph.createSToken(textualDS, word.start(), word.end())

    def manipulateCorpus(self, corpus):
        pass
