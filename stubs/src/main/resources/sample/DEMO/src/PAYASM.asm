PAYASM   CSECT
         USING PAYASM,15
         LA    1,PAYSCL
         BR    14
         END   PAYASM
